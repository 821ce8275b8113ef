/*
 * Lets the user name a new card template and pick a picture for it, checking the typed name
 * against existing templates while they type. Each edit to the name field restarts a one-second
 * timer on the handler. When the timer fires, submitName passes the trimmed text to the presenter,
 * whose results come back through setData (similar templates) and showNameConflict. The picture
 * comes from a chooser that needs the camera permission. After a conflict result or a picked
 * photo, the fragment reports the current picture path, name and conflict flag to the host
 * activity, which must implement OnFragmentInteractionListener.
 */
package com.ixreren.arena.ui.card.create_template;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.ui.card.detail.CardDetailActivity;
import com.ixreren.arena.ui.discover.CardTemplateAdapter;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.NetworkUtil;
import com.ixreren.framework.widget.KeyImeEditText;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.recyclerview.RecyclerItemClickListener;
import com.ixreren.umshare.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CardTemplateTitleInputFragment extends ArenaBaseFragment implements
        CardTemplateTitleInputView {

    /**
     * Implemented by the host activity. onCardSubmit gets the latest picture path, name and
     * conflict flag whenever a search result or a photo pick changes them, and onFragmentAttached
     * is called on every resume.
     */
    public interface OnFragmentInteractionListener {
        void onCardSubmit(String picPath, String name, boolean isConflict);

        void onFragmentAttached(ArenaBaseFragment fragment);
    }

    private final static String CARD_NAME_ARG = "card_name";

    /**
     * Message code for the pending name search. Both removeMessages and the handler callback match
     * on it, so at most one search is queued at a time.
     */
    private final static int MSG_SEARCH_NAME = 611395;

    private OnFragmentInteractionListener listener;

    private CardTemplateTitleInputPresenter presenter;
    private UploadImgUtil mUploadUtil;

    private View nameArea, picArea;
    private TextView addPicButton;
    private SimpleDraweeView selectedImage;

    private KeyImeEditText cardNameEdit;
    private TextView conflictTip;

    private HTRecyclerView relativeCardList;
    private CardTemplateAdapter adapter;

    /**
     * These are the values handed to the listener. picPath stays null until a photo is picked, and
     * cardName and nameConflict are reset together when the field is emptied.
     */
    private String picPath;
    private String cardName;
    private boolean nameConflict;

    // Runs the delayed name lookup once typing has paused
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_SEARCH_NAME) {
                submitName();
            }
            return false;
        }
    });

    /**
     * Stores the starting name in the arguments. initData later copies it into the edit field,
     * which triggers the same delayed search as typing.
     */
    public static CardTemplateTitleInputFragment newInstance(String cardName) {
        Bundle args = new Bundle();
        args.putString(CARD_NAME_ARG, cardName);
        CardTemplateTitleInputFragment fragment = new CardTemplateTitleInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after initViews has looked up every view, because each listener is attached to one
     * of those fields.
     */
    private void bindListeners() {
        addPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardTemplateTitleInputFragmentPermissionsDispatcher.pickPhotoWithCheck(CardTemplateTitleInputFragment
                        .this);
            }
        });
        selectedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardTemplateTitleInputFragmentPermissionsDispatcher.pickPhotoWithCheck(CardTemplateTitleInputFragment
                        .this);
            }
        });

        cardNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Debounce: any pending message is removed before a new one is posted, so a search
                // fires only after typing pauses for 1000 ms. For example, typing three letters
                // quickly queues three messages, but only the last survives.
                if (editable.length() != 0) {
                    handler.removeMessages(MSG_SEARCH_NAME);
                    handler.sendEmptyMessageDelayed(MSG_SEARCH_NAME, 1000);
                } else {
                    cardNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    conflictTip.setVisibility(View.GONE);
                    cardName = "";
                    nameConflict = false;
                }
            }
        });

        // Tapping a similar template opens its detail screen. The adapter exists only after
        // setData has received a non-empty list, and only then are there items to tap.
        relativeCardList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CardTemplate template = adapter.getItem(position);
                startActivity(CardDetailActivity.createIntent(getContext(), template));
            }
        }));

        ((CreateCustomCardTemplateFragmentViewRoot) rootView.findViewById(R.id.root))
                .setOnKeyboardChangeListener(new CreateCustomCardTemplateFragmentViewRoot.OnKeyboardChangeListener() {
                    // Slides the name area up by the picture area's measured height so it stays
                    // above the keyboard. Hiding the keyboard moves it back to 0 over the same 200
                    // ms.
                    @Override
                    public void onKeyboardShown() {
                        ViewCompat.animate(nameArea)
                                .setDuration(200)
                                .translationY(-picArea.getHeight());
                    }

                    @Override
                    public void onKeyboardHidden() {
                        ViewCompat.animate(nameArea)
                                .setDuration(200)
                                .translationY(0);
                    }
                });
    }

    /**
     * Runs after bindListeners, so setText here fires the text watcher and queues a search. The
     * presenter is created right after, before the 1000 ms delay can elapse on this thread, and
     * only once per fragment instance.
     */
    private void initData() {
        if (getArguments() != null) {
            String cardName = getArguments().getString(CARD_NAME_ARG);
            if (!TextUtils.isEmpty(cardName)) {
                this.cardName = cardName;
                cardNameEdit.setText(cardName);
            }
        }
        if (presenter == null) {
            presenter = new CardTemplateTitleInputPresenter();
            presenter.attachView(this);
        }
    }


    /**
     * Trims before searching, so whitespace-only text counts as empty and no request is made. The
     * trimmed value is also the name the listener later receives.
     */
    private void submitName() {
        cardName = cardNameEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(cardName)) {
            presenter.setKeyword(cardName);
            presenter.searchTemplates();
        }
    }

    /**
     * Checked for null because the listener may be unset, although onAttach otherwise guarantees
     * it.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onCardSubmit(picPath, cardName, nameConflict);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
    }

    /**
     * isRefresh is not read. Any non-empty result replaces the whole list with a copy of data,
     * while null or empty hides the list. The adapter is built on the first non-empty result and
     * reused after that.
     */
    @Override
    public void setData(boolean isRefresh, List<CardTemplate> data) {
        if (data != null && !data.isEmpty()) {
            if (adapter == null) {
                adapter = new CardTemplateAdapter(getContext(), data);
                relativeCardList.setAdapter(adapter);
            } else {
                adapter.replaceAll(new ArrayList<>(data));
            }
            relativeCardList.setVisibility(View.VISIBLE);
        } else {
            relativeCardList.setVisibility(View.GONE);
        }
    }

    /**
     * The state value is not read. The tip's click handler re-queues the delayed search exactly as
     * typing does, and showNameConflict later removes that handler.
     */
    @Override
    public void setViewState(int state) {
        if (NetworkUtil.isNetworkAvailable()) {
            cardNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.ixreren.arena.basketball.R.drawable.ico_warning, 0);
            conflictTip.setText("网络异常,点击重试");
            conflictTip.setVisibility(View.VISIBLE);
            conflictTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.removeMessages(MSG_SEARCH_NAME);
                    handler.sendEmptyMessageDelayed(MSG_SEARCH_NAME, 1000);
                }
            });
        } else {
            CommonUtil.showToast(getString(com.ixreren.arena.basketball.R.string.error_message_network_fault));
        }

    }

    /**
     * Called from the presenter's success callback. Besides updating the tip and the icon, it
     * clears any retry click handler left by setViewState, then notifies the host so it sees the
     * new conflict flag together with the current name and picture.
     */
    @Override
    public void showNameConflict(boolean nameConflict) {
        this.nameConflict = nameConflict;
        conflictTip.setVisibility(nameConflict ? View.VISIBLE : View.GONE);
        conflictTip.setText("此打卡名称已存在,请修改名称或加入此打卡");
        conflictTip.setOnClickListener(null);
        cardNameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, nameConflict ?
                com.ixreren.arena.basketball.R.drawable.ico_warning : com.ixreren.arena.basketball.R.drawable.ico_checked, 0);
        notifyListener();
    }

    /**
     * Looks up views, then binds listeners, then loads arguments. The order matters because both
     * later steps use the views, and initData relies on the watcher already being in place to
     * start the search. The upload helper, which pickPhoto uses, is created last.
     */
    @Override
    protected void initViews() {
        super.initViews();

        picArea = rootView.findViewById(com.ixreren.arena.basketball.R.id.area_card_pic);
        nameArea = rootView.findViewById(com.ixreren.arena.basketball.R.id.area_card_pic_name);

        addPicButton = (TextView) rootView.findViewById(com.ixreren.arena.basketball.R.id.btn_add_pic);
        selectedImage = (SimpleDraweeView) rootView.findViewById(com.ixreren.arena.basketball.R.id.img_selected);
        cardNameEdit = (KeyImeEditText) rootView.findViewById(com.ixreren.arena.basketball.R.id.et_card_name);

        conflictTip = (TextView) rootView.findViewById(com.ixreren.arena.basketball.R.id.tv_card_name_conflict);
        relativeCardList = (HTRecyclerView) rootView.findViewById(com.ixreren.arena.basketball.R.id.rv_relative_card);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relativeCardList.setLayoutManager(layoutManager);

        bindListeners();
        initData();

        mUploadUtil = new UploadImgUtil(activity, true, 0, 0, true);
    }

    @Override
    protected int getLayoutId() {
        return com.ixreren.arena.basketball.R.layout.fragment_card_template_name_pic;
    }

    /**
     * Throws if the host activity lacks the listener interface, so listener is non-null after
     * attach.
     */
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

    /**
     * Forwards the result to the dispatcher, which calls pickPhoto only when the camera request
     * was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CardTemplateTitleInputFragmentPermissionsDispatcher.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached only through the dispatcher once the camera permission is held. Uses the first
     * returned photo as the picture, swaps the add button for its preview and notifies the host. A
     * failure leaves the previous picture in place.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    public void pickPhoto() {
        mUploadUtil.showPictureChooser(new GalleryFinal.OnHandlerResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                picPath = resultList.get(0).getPhotoPath();
                selectedImage.setImageURI(Uri.fromFile(new File(resultList.get(0).getPhotoPath())));
                selectedImage.setVisibility(View.VISIBLE);
                addPicButton.setVisibility(View.GONE);
                notifyListener();
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }

    /**
     * Reports this fragment to the host on every resume, not just the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onFragmentAttached(this);
        }
    }

    @Override
    public void onDestroy() {
        // Drops a queued search so submitName cannot run against the presenter and views after the
        // fragment is destroyed.
        handler.removeMessages(MSG_SEARCH_NAME);
        super.onDestroy();
    }
}
