/*
 * Lets the user fill in an avatar, a display name and sex on the shared object returned by
 * getUserInfo(), and only allows the next step once they are valid. Each name edit sends a network
 * sensitive-word check, and its reply sets a tag on the warning icon. updateNextButton reads that
 * tag together with photoUrl and alias to enable the next-step view. Tapping the avatar goes
 * through UpdateNameFragmentPermissionsDispatcher, which calls pickAvatarImage once the camera
 * permission is held; the chosen file is uploaded and the returned URL becomes photoUrl. initViews
 * must run before any click, because it builds the views and the chooser helper that
 * pickAvatarImage uses.
 */
package com.ixreren.arena.ui.login.update_info;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.sender.BaseDataSender;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleSenderCallBack;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.JSONUtil;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 完善信息-设置名字/头像/性别
 */
@RuntimePermissions
public class UpdateNameFragment extends UpdateInfoBaseFragment implements View.OnClickListener {
    /**
     * Shows the current photoUrl; clicks on it go through onClick to the camera-permission check.
     */
    private SimpleDraweeView avatarView;
    private EditText usernameEdit;
    /**
     * The checked state maps to sex 1 and the unchecked state to sex 2 on the shared user info.
     */
    private HTSwitchButton sexSwitch;
    private TextView nextStepView;
    /**
     * Built in initViews after setupViews, and used only by pickAvatarImage to open the picture
     * chooser.
     */
    private UploadImgUtil imageUploader;

    /**
     * 上传刚抓取到的头像图片
     */
    private void uploadAvatar(String filePath) {
        // The waiting dialog spans the whole request: onBefore shows it and onAfter dismisses it
        // however the request ends.
        StringCallback callback = new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                HTWaitingDialog.show(activity);
            }

            @Override
            public void onAfter(String tag, Exception e) {
                super.onAfter(tag, e);
                HTWaitingDialog.dismiss(activity);
            }

            @Override
            public void onSuccess(String data, Call call, Response response) {
                HTWaitingDialog.dismiss(activity);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The reply's top-level "data" value is taken as the URL of the uploaded
                    // image.
                    String dataUrl = JSONUtil.getString(jsonObject, "data");
                    // photoUrl is stored before updateNextButton runs, so the enable check sees
                    // the new avatar.
                    getUserInfo().photoUrl = dataUrl;
                    avatarView.setImageURI(Uri.parse(dataUrl));
                    updateNextButton();
                } catch (JSONException e) {
                    // If the reply is not valid JSON, photoUrl and the shown avatar stay as they
                    // were.
                    CommonUtil.showToast("上传图片出错啦");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                CommonUtil.showToast("头像更新失败");
                // A failed upload keeps any earlier photoUrl, so the button can still be enabled
                // from a previous avatar.
                updateNextButton();
            }
        };
        // Uploads under the form name "userPhoto" through the class-level helper, not through the
        // imageUploader instance.
        UploadImgUtil.uploadImage(filePath, callback, "userPhoto");
    }

    /**
     * 执行检测是否包含敏感关键字的回调
     *
     * @param containSensitive 是否包含敏感词
     */
    private boolean applySensitiveResult(boolean containSensitive) {
        // The tag written here is the only state updateNextButton uses for the sensitivity rule.
        // "sensitive" blocks the next step; "no_sensitive" or no tag at all does not.
        if (containSensitive) {
            getViewById(R.id.username_tips).setVisibility(View.VISIBLE);
            ((ImageView) getViewById(R.id.username_warning)).setImageResource(R.drawable.ico_warning);
            getViewById(R.id.username_warning).setVisibility(View.VISIBLE);
            getViewById(R.id.username_warning).setTag("sensitive");
        } else {
            getViewById(R.id.username_tips).setVisibility(View.GONE);
            ((ImageView) getViewById(R.id.username_warning)).setImageResource(R.drawable.ico_checked);
            getViewById(R.id.username_warning).setVisibility(View.VISIBLE);
            getViewById(R.id.username_warning).setTag("no_sensitive");
        }
        return containSensitive;
    }

    private void setupViews() {
        getViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        avatarView = (SimpleDraweeView) getViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        usernameEdit = (EditText) getViewById(R.id.username_edit);
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText call at the end of setupViews, so a
                // restored alias is checked as soon as the views are built.
                getUserInfo().alias = usernameEdit.getText().toString();
                if (!TextUtils.isEmpty(getUserInfo().alias)) {
                    // 联网检测敏感词
                    final String checkedAlias = getUserInfo().alias;
                    // checkedAlias is captured so the reply can be matched to the text it was sent
                    // for. Until that reply arrives, the previous tag still applies, so a name
                    // last marked sensitive keeps the button disabled.
                    ResultModel model = BaseDataSender.getInstance().checkSensitiveWord(checkedAlias, new SimpleSenderCallBack() {
                        @Override
                        public boolean shouldPostSuccess(ResultModel resultModel) {
                            // Replies for older text are dropped. Typing "ab" then "abc" sends two
                            // checks; if the "ab" reply arrives after alias has become "abc", it
                            // changes nothing.
                            if (!checkedAlias.equals(getUserInfo().alias)) {
                                return false;
                            }
                            try {
                                // Reads data.containWord from the reply. If that path cannot be
                                // read, the icon keeps its previous state, but the button is still
                                // recomputed.
                                boolean containSensitive = JSONUtil.getBoolean(resultModel.response, "data", "containWord");
                                applySensitiveResult(containSensitive);
                            } catch (JSONException e) {
                            }
                            updateNextButton();
                            return false;
                        }
                    });
                    // The request model is registered on the Bus against the hosting activity.
                    BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(model);
                    builder.addCallback(new SimpleViewCallback());
                    Bus.register(activity, builder.build());
                } else {
                    // Clearing the name hides the icon and tips but leaves the tag in place. The
                    // empty alias already disables the button, and the next check overwrites the
                    // tag.
                    getViewById(R.id.username_warning).setVisibility(View.GONE);
                    getViewById(R.id.username_tips).setVisibility(View.GONE);
                    updateNextButton();
                }
            }
        });
        sexSwitch = (HTSwitchButton) rootView.findViewById(R.id.sex_switchbtn);
        sexSwitch.setListener(new HTSwitchButton.HTSwitchButtonListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                getUserInfo().sex = isChecked ? 1 : 2;
            }
        });
        // Any sex value other than 2, including an unset 0, shows the switch as checked. The
        // comparison is made on the value's text form.
        sexSwitch.setChecked(!"2".equals(String.valueOf(getUserInfo().sex)));
        nextStepView = (TextView) getViewById(R.id.next_step);
        nextStepView.setOnClickListener(this);
        // An empty stored URL leaves the avatar view untouched.
        if (!TextUtils.isEmpty(getUserInfo().getPhotoUrl())) {
            avatarView.setImageURI(getUserInfo().getPhotoUrl());
        }
        // Restoring the alias fires afterTextChanged, which starts a sensitive-word check for it.
        usernameEdit.setText(getUserInfo().alias);
        updateNextButton();
    }

    /**
     * Enables the next step only when the name is not tagged "sensitive", photoUrl is non-empty
     * and alias is non-empty, and returns that result. Example: photo set, alias "Tom" and tag
     * still null because no check has replied yet gives enabled.
     */
    private boolean updateNextButton() {
        ImageView usernameWarning = (ImageView) getViewById(R.id.username_warning);
        boolean isSensitive = usernameWarning.getTag() != null && usernameWarning.getTag() instanceof String && "sensitive".equals(usernameWarning.getTag());
        boolean enable = !isSensitive && !TextUtils.isEmpty(getUserInfo().photoUrl) && !TextUtils.isEmpty(getUserInfo().alias);
        nextStepView.setEnabled(enable);
        // The colour follows the enabled state, so the disabled button also looks inactive.
        nextStepView.setTextColor(enable ? getResources().getColor(R.color.color_ff5050) : getResources().getColor(R.color.color_CCCCCC));
        return enable;
    }

    @Override
    public void initViews() {
        setupViews();
        imageUploader = new UploadImgUtil(activity, true, 0, 0, true);
    }

    /**
     * Reached only through the dispatcher: directly when the camera permission is already held, or
     * after it is granted.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void pickAvatarImage() {
        imageUploader.showPictureChooser(new GalleryFinal.OnHandlerResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                // A null or empty result is ignored, and only the first chosen photo is uploaded.
                if (!CommonUtil.isEmpty(resultList)) {
                    uploadAvatar(resultList.get(0).getPhotoPath());
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                CommonUtil.showToast("choose image fail");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_name_layout;
    }

    @Override
    public void onClick(View v) {
        if (v == avatarView) {
            // 头像
            UpdateNameFragmentPermissionsDispatcher.pickAvatarImageWithPermissionCheck(this);
        } else if (v == nextStepView) {
            // 确定
            if (updateNextButton()) {
                // updateNextButton is run again at tap time, so moving on depends on the current
                // name, photo and tag rather than on the last drawn enabled state.
                navigateTo(new UpdateHeightWeightFragment());
            }
        }
    }

    /**
     * Shown when the camera permission is refused. The dialog cannot be cancelled, so the user has
     * to choose cancel or open settings.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON)
                .setContent(getString(com.ixreren.framework.R.string.app_name) + "需要拍照权限")
                .setPositiveButtonName("去设置")
                .setNegativeButtonName(getString(android.R.string.cancel))
                .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                    @Override
                    public void onNegative(HTBaseDialog dialog) {
                        dialog.safeDismiss();
                    }
                }).setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
            @Override
            public void onPositiveClick(HTBaseDialog dialog) {
                // A "package:" URI with ACTION_APPLICATION_DETAILS_SETTINGS opens this app's
                // system settings page, where the permission can be granted by hand.
                Uri packageURI = Uri.parse("package:" + ContextUtil.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
                dialog.safeDismiss();
            }
        }).setCancelable(false).build().show(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher checks the request code and then either opens the chooser or shows the
        // denial dialog.
        UpdateNameFragmentPermissionsDispatcher.onPermissionResult(this,requestCode,grantResults);
    }
}
