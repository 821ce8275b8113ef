/*
 * Shows the confirmation screen after a custom card template is created, with a next button and
 * five share buttons. The template arrives as a Parcelable argument set by newInstance and is read
 * back in onCreate; the success text and every share model then read that field. The hosting
 * activity must implement OnFragmentInteractionListener. onResume reports this fragment to it, and
 * the next button hands control back to it. All share buttons go through one click listener, which
 * builds a channel-specific share model from the template and passes it to
 * ShareToUtil.shareWithLog.
 */
package com.ixreren.arena.ui.card.create_template;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaBaseFragment;

import java.text.MessageFormat;

/**
 * Description    创建打卡模板成功页面
 **/

public class CreateCustomCardSuccessFragment extends ArenaBaseFragment {

    /**
     * Argument key under which newInstance stores the template and onCreate reads it back.
     */
    private static final String templateKey = "card_template";
    private static final String cardNameKey = "card_name";

    /**
     * Set only in onCreate from the arguments and stays null without them. showCreateSuccess and
     * buildShareModel both read it, so it must be set before the views are built or a button is
     * tapped.
     */
    private CardTemplate template;
    /**
     * Host activity, assigned in onAttach, which throws if the context does not implement the
     * interface.
     */
    private OnFragmentInteractionListener listener;
    // share channels: 1 QQ, 2 WeChat, 3 Weibo, 4 Qzone, 5 WeChat moments
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view id picks the channel number, and the same number is passed both as the
            // logged channel and to buildShareModel, so the two always match. Ids not listed here
            // are ignored.
            switch (v.getId()) {
                case R.id.share_qq:
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 1, buildShareModel(1), getContext(), null);
                    break;
                case R.id.share_weibo:
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 3, buildShareModel(3), getContext(), null);
                    break;
                case R.id.share_weixin:
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 2, buildShareModel(2), getContext(), null);
                    break;
                case R.id.share_friend:
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 5, buildShareModel(5), getContext(), null);
                    break;
                case R.id.share_zone:
                    ShareToUtil.shareWithLog("SHARE_INVITE_CARD", 4, buildShareModel(4), getContext(), null);
                    break;
            }
        }
    };

    @NonNull
    private ShareToUtil.ShareModel buildShareModel(int channel) {
        ShareToUtil.ShareModel model = new ShareToUtil.ShareModel(SportTypeHelper.getSportType());
        model.type = ShareToUtil.TYPE_RANK_CARD;
        model.id = String.valueOf(template.templateId);
        model.imageUrl = template.picUrl;

        switch (channel) {
            case 5:
            case 4:
                // The inviter name is the user's alias when user info exists, otherwise the app
                // name. For example, alias "Lee" and title "Run 5k" give "Lee邀请你一起「Run 5k」".
                model.title = String.format("%1$s邀请你一起「%2$s」", UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo().alias:getString(com.ixreren.framework.R.string.app_name), template.title);
                model.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel model, String shortUrl) {
                        // shortUrl is ignored here, so the content for these channels carries no
                        // link.
                        return model.title;
                    }
                });
                break;
            case 2:
            case 1:
                model.title = String.format("%1$s邀请你一起「%2$s」", UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo().alias:getString(com.ixreren.framework.R.string.app_name), template.title);
                model.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel model, String shortUrl) {
                        // template.description is read when the splicer runs, not when the model
                        // is built. An empty or null description falls back to the fixed sentence.
                        return TextUtils.isEmpty(template.description) ? "全民篮球，不止是体育直播。":template.description;
                    }
                });
                break;
            case 3:
                model.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
                    @Override
                    public String splice(ShareToUtil.ShareModel model, String shortUrl) {
                        // Only this channel puts the link into the text: the third format argument
                        // is the shortUrl handed to splice.
                        return String.format("%1$s邀请你一起「%2$s」, @示例账号 陪你每天坚持！%3$s", UserDataManager.hasUserInfo() ? UserDataManager.getUserInfo().alias:getString(com.ixreren.framework.R.string.app_name), template.title, shortUrl);
                    }
                });
                break;
        }

        return model;
    }

    /**
     * The template travels in the argument bundle, so it comes back with the arguments if the
     * fragment is recreated.
     */
    public static CreateCustomCardSuccessFragment newInstance(CardTemplate template) {
        Bundle args = new Bundle();
        args.putParcelable(templateKey, template);
        CreateCustomCardSuccessFragment fragment = new CreateCustomCardSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The next button defers to the host. All five share buttons share shareClickListener, which
     * tells them apart by view id.
     */
    private void bindListeners() {
        rootView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onNextClicked();
                }
            }
        });

        rootView.findViewById(R.id.share_weixin).setOnClickListener(shareClickListener);
        rootView.findViewById(R.id.share_friend).setOnClickListener(shareClickListener);
        rootView.findViewById(R.id.share_qq).setOnClickListener(shareClickListener);
        rootView.findViewById(R.id.share_zone).setOnClickListener(shareClickListener);
        rootView.findViewById(R.id.share_weibo).setOnClickListener(shareClickListener);
    }

    private void showCreateSuccess() {
        ((TextView) rootView.findViewById(R.id.tv_create_success)).setText(MessageFormat.format("「{0}」创建成功!", template.title));
        // Forces the share_zone button visible, whatever visibility the layout gives it.
        rootView.findViewById(R.id.share_zone).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The success text is set before the listeners are bound, and it relies on template
        // already having been read from the arguments.
        showCreateSuccess();
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_custom_card_success;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so listener is always either null or a host of the right type.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, template stays null.
        if(getArguments() != null) {
            template = getArguments().getParcelable(templateKey);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the host resets its title and buttons
        // whenever this screen comes back to the front.
        if (listener != null) {
            listener.onFragmentAttached(this);
        }
    }

    /**
     * Implemented by the hosting activity. onNextClicked leaves the flow, and onFragmentAttached
     * lets the host adapt its toolbar to the visible step.
     */
    public interface OnFragmentInteractionListener {
        void onNextClicked();

        void onFragmentAttached(ArenaBaseFragment fragment);
    }
}
