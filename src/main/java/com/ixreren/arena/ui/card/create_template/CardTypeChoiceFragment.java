/*
 * Offers three kinds of card to create. The quick and picture choices are reported straight to the
 * host activity through onCardTypeChosen with the matching CustomerCardFactory constant. The count
 * choice instead opens CountTargetInputFragment as a dialog, whose confirmed value reaches the
 * activity through that dialog's own listener. The host must implement
 * OnFragmentInteractionListener, or attaching throws.
 */
package com.ixreren.arena.ui.card.create_template;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.card.factory.CustomerCardFactory;

public class CardTypeChoiceFragment extends ArenaBaseFragment implements View.OnClickListener {

    public interface OnFragmentInteractionListener {

        void onCardTypeChosen(int cardType);

        void onFragmentAttached(ArenaBaseFragment fragment);
    }

    private OnFragmentInteractionListener listener;

    public static CardTypeChoiceFragment newInstance() {
        Bundle args = new Bundle();
        CardTypeChoiceFragment fragment = new CardTypeChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from initViews, once the root view exists.
     */
    private void bindClicks() {
        rootView.findViewById(R.id.btn_card_type_quick).setOnClickListener(this);
        rootView.findViewById(R.id.btn_card_type_picture).setOnClickListener(this);
        rootView.findViewById(R.id.btn_card_type_count).setOnClickListener(this);
    }

    /**
     * The dialog attaches to the same activity, so that activity must also implement
     * CountTargetInputFragment's listener.
     */
    private void openCountInput() {
        CountTargetInputFragment fragment = CountTargetInputFragment.newInstance();
        fragment.showInActivity(getActivity());
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindClicks();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_type_choice;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onClick(View view) {
        // Clicks from any other view match no case and do nothing.
        switch (view.getId()) {
            case R.id.btn_card_type_quick:
                if (listener != null) {
                    listener.onCardTypeChosen(CustomerCardFactory.QUICK_CARD_TYPE);
                }
                break;
            case R.id.btn_card_type_picture:
                if (listener != null) {
                    listener.onCardTypeChosen(CustomerCardFactory.PICTURE_CARD_TYPE);
                }
                break;
            case R.id.btn_card_type_count:
                openCountInput();
                break;
        }
    }

    @Override
    public void onResume() {
        // Reports this fragment to the host on every resume, not just the first.
        super.onResume();
        if (listener != null) {
            listener.onFragmentAttached(this);
        }
    }
}
