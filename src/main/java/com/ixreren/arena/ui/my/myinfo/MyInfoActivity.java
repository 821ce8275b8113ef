/*
 * Handles the profile screen. On each resume it attaches itself to the presenter, reloads the user
 * from UserDataManager and shows it in the views. Sex, birthday and area are changed through
 * dialogs whose listeners write into userInfo and send it through presenter.updateUserInfo at
 * once. Alias, height and weight are read from their text fields only when leaving, and are then
 * sent through saveUserInfo. An avatar is picked after a camera permission check and uploaded by
 * the presenter. The presenter reports back through showAvatar, showLoading, showUpdateFailure and
 * finishIfNeeded. The click handlers use userInfo, so they depend on onResume having run first.
 */
package com.ixreren.arena.ui.my.myinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.City;
import com.ixreren.arena.data.model.Province;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.tools.BaseDataHelper;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.ui.login.findpwd.FindPwdActivity;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.arena.widget.city_select.CityChooseDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.SafeUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;
import com.ixreren.framework.widget.iosdatepicker.CityWheelModel;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MyInfoActivity extends ArenaMvpActivity implements MyInfoView
{
    @BindView(R.id.back) FrameLayout back;
    @BindView(R.id.avatar) SimpleDraweeView avatar;
    @BindView(R.id.tv_pwd) TextView tvPwd;
    @BindView(R.id.edit_phone) EditText editPhone;
    @BindView(R.id.edit_alias) EditText editAlias;
    @BindView(R.id.tv_sex) TextView tvSex;
    @BindView(R.id.tv_birthday) TextView tvBirthday;
    @BindView(R.id.edit_height) EditText editHeight;
    @BindView(R.id.edit_weight) EditText editWeight;
    @BindView(R.id.tv_area) TextView tvArea;

    /**
     * Stays null until the first onResume and is replaced on each one. onResume also uses it to
     * tell the first load from later ones.
     */
    private UserInfo userInfo;

    public static Intent createIntent(Context context)
    {
        return new Intent(context, MyInfoActivity.class);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_my_info_layout;
    }

    /**
     * A field is only written when its value is non-empty or, for height and weight, positive.
     * Otherwise the view keeps whatever text it already had.
     */
    public void showUserInfo(UserInfo userInfo)
    {
        if (userInfo != null)
        {
            if (!TextUtils.isEmpty(userInfo.getPhotoUrl()))
            {
                avatar.setImageURI(Uri.parse(userInfo.getPhotoUrl()));
            }

            if (!TextUtils.isEmpty(userInfo.getAlias()))
            {
                editAlias.setText(userInfo.getAlias());
            }

            if (!TextUtils.isEmpty(userInfo.getPhone()))
            {
                editPhone.setText(userInfo.getPhone());
            }

            if (!TextUtils.isEmpty(userInfo.GetSexOfChinese()))
            {
                tvSex.setText(userInfo.GetSexOfChinese());
            }

            if (!TextUtils.isEmpty(userInfo.birthday))
            {
                tvBirthday.setText(userInfo.birthday);
            }

            if (userInfo.height > 0)
            {
                editHeight.setText(String.valueOf(userInfo.height));
            }

            if (userInfo.weight > 0)
            {
                editWeight.setText(String.valueOf(userInfo.weight));
            }

            // Area text is shown only when both ids are positive. The province is looked up first,
            // and the city is looked up within it. If only the province is found, the text is just
            // the province name.
            if (userInfo.provinceId > 0 && userInfo.cityId > 0)
            {
                Province province = BaseDataHelper.getInstance().findProvince(userInfo.provinceId);
                City city = BaseDataHelper.getInstance().findCity(province, userInfo.getCityId());

                StringBuilder builder = new StringBuilder();
                if (province != null)
                {
                    builder.append(province.getProName());
                }
                if (city != null)
                {
                    builder.append(" ").append(city.getCityName());
                }

                tvArea.setText(builder.toString());
            }

            // Account type 0 means no password is set. In that case the row label reads "set
            // password" and the password text is hidden with INVISIBLE, which keeps its space in
            // the layout.
            if (userInfo.accountType == 0) //无密码
            {
                ((TextView) findViewById(R.id.pwd_name)).setText("设置密码");
                tvPwd.setVisibility(View.INVISIBLE);
            }
            else
            {
                ((TextView) findViewById(R.id.pwd_name)).setText("修改密码");
                tvPwd.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override public void showAvatar(String url)
    {
        // The new url is stored in userInfo and then pushed through updateUserInfo straight away,
        // so the avatar is saved without waiting for the user to leave.
        userInfo.photoUrl = url;
        if (avatar != null)
        {
            avatar.setImageURI(Uri.parse(url));
        }

        ((MyInfoPresenter) presenter).updateUserInfo(userInfo);
    }

    /**
     * finishOnSuccess is not used here. A toast appears only when the model and its message are
     * both non-null.
     */
    @Override public void showUpdateFailure(boolean finishOnSuccess, ResultModel model)
    {
        if (model != null && model.message != null)
        {
            CommonUtil.showToast(model.message);
        }
    }

    @Override public void finishIfNeeded(boolean finishActivity)
    {
        // The stored "time_fetch_statistics" value is reset to 0 on every call, whether or not the
        // activity finishes.
        SharedPreferencesUtils.getInstance().putLong("time_fetch_statistics", 0L);

        if (finishActivity)
        {
            finish();
        }
    }

    private SexChooseDialog.SexChooseInterface sexChooseListener = new SexChooseDialog.SexChooseInterface()
    {
        @Override
        public void onSexChosen(int sex)
        {
            userInfo.sex = sex;
            // A value of 2 shows the female label, and every other value shows the male label.
            tvSex.setText((sex == 2) ? "女" : "男");

            ((MyInfoPresenter) presenter).updateUserInfo(userInfo);
        }
    };

    private BirthdayChooseDialog.BirthdayChooseInterface birthdayChooseListener = new BirthdayChooseDialog.BirthdayChooseInterface()
    {
        @Override
        public void onBirthdayChosen(String birthday)
        {
            tvBirthday.setText(birthday);
            userInfo.birthday = birthday;

            ((MyInfoPresenter) presenter).updateUserInfo(userInfo);
        }
    };

    private CityChooseDialog.ChooseCityInterface cityChooseListener = new CityChooseDialog.ChooseCityInterface()
    {
        @Override
        public void onCitySelected(CityWheelModel province, CityWheelModel city)
        {
            // The area text is built from the wheel models' names, not looked up through
            // BaseDataHelper as in showUserInfo.
            userInfo.provinceId = province.getId();
            userInfo.cityId = city.getId();
            tvArea.setText(province.getName() + " " + city.getName());

            ((MyInfoPresenter) presenter).updateUserInfo(userInfo);
        }
    };

    protected MyInfoPresenter newPresenter()
    {
        return new MyInfoPresenter();
    }

    @Override
    public void showLoading(boolean show)
    {
        if (show)
        {
            HTWaitingDialog.show(this);
        }
        else
        {
            HTWaitingDialog.dismiss(this);
        }
    }

    @OnClick(R.id.change_avatar)
    void changeAvatar()
    {
        // Goes through the dispatcher so that chooseAvatar runs only once the camera permission is
        // held.
        MyInfoActivityPermissionsDispatcher.chooseAvatarWithPermissionCheck(this);
    }

    @OnClick(R.id.change_birthday)
    void changeBirthday()
    {
        BirthdayChooseDialog dialog = new BirthdayChooseDialog(this);
        dialog.setBirthdayChooseListener(birthdayChooseListener);
        // Pre-selects the stored birthday. An empty one leaves the picker on today's date.
        dialog.setBirthday(userInfo.birthday);
        dialog.show();
    }

    @OnClick(R.id.change_location)
    void changeLocation()
    {
        CityChooseDialog dialog = new CityChooseDialog(this, false);
        dialog.setChooseCityInterface(cityChooseListener);
        // Pre-selects the current province and city in the dialog.
        dialog.setShowId(userInfo.provinceId, userInfo.cityId);
        dialog.show();
    }

    @OnClick(R.id.change_pwd)
    void changePassword()
    {
        // Without a password, the user is sent to the fast-login password flow with their phone
        // number. Otherwise they go to the change-password screen.
        if (userInfo.accountType == 0) //无密码
        {
            startActivity(FindPwdActivity.createFastLoginIntent(this, true, userInfo.getPhone()));
        }
        else
        {
            startActivity(ModifyPwdActivity.createIntent(this));
        }
    }

    @OnClick(R.id.change_sex)
    void changeSex()
    {
        SexChooseDialog dialog = new SexChooseDialog(this);
        dialog.setSexChooseListener(sexChooseListener);
        dialog.showWithSex(userInfo.sex);
    }

    @Override
    protected Presenter createPresenter()
    {
        return newPresenter();
    }

    @Override public void showUploadFailed()
    {
        CommonUtil.showToast("头像更新失败");
    }

    //------------------------------------------------------------------------------------
    //------------------------------------- 动态权限申请 -------------------------------------
    //------------------------------------------------------------------------------------
    @NeedsPermission(Manifest.permission.CAMERA)
    public void chooseAvatar()
    {
        UploadImgUtil uploadImgUtil = new UploadImgUtil(this, true,
                0, 0, true);
        uploadImgUtil.showPictureChooser(new GalleryFinal.OnHandlerResultCallback()
        {
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg)
            {
                CommonUtil.showToast("choose image fail");
            }

            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> imageInfoList)
            {
                // Only the first chosen photo is uploaded, and an empty result does nothing.
                if (!CommonUtil.isEmpty(imageInfoList))
                {
                    String imgPath = imageInfoList.get(0).getPhotoPath();

                    ((MyInfoPresenter) presenter).uploadAvatar(imgPath);
                }
            }
        });
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showCameraPermissionDenied()
    {

        // Shown when the camera permission is refused. Cancel only closes the dialog, and the
        // positive button opens this app's system settings page. The dialog cannot be dismissed
        // any other way.
        new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON)  // dialog style: two button
                .setContent(getString(com.ixreren.framework.R.string.app_name) + "需要拍照权限")      // set dialog message
                .setPositiveButtonName("去设置")// set dialog positive button
                .setNegativeButtonName(getString(android.R.string.cancel))// set dialog negative button
                .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl()
                {
                    @Override
                    public void onNegative(HTBaseDialog dialog)
                    {
                        dialog.safeDismiss();
                    }
                })
                .setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl()
                {
                    @Override public void onPositiveClick(HTBaseDialog dialog)
                    {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        dialog.safeDismiss();
                    }
                })
                .setCancelable(false)           // dialog can't be cancelled
                .build().show(this);           // create and show the dialog
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is always consumed and triggers a save instead of the default close. The
        // screen only closes when finishIfNeeded is called with true.
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            updateUserInfoWhenFinish();
            handle = true;
        }
        else
        {
            handle = super.onKeyDown(keyCode, event);
        }

        return handle;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to the dispatcher, which runs chooseAvatar or the denial dialog.
        MyInfoActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ((MyInfoPresenter) presenter).attachView(this);

        // firstLoad is computed, and the typed text captured, before userInfo is reloaded and
        // showUserInfo overwrites the fields.
        boolean firstLoad = userInfo == null;
        String alias = editAlias.getText().toString();
        String height = editHeight.getText().toString();
        String weight = editWeight.getText().toString();
        userInfo = UserDataManager.getUserInfo();

        // On later resumes, text typed into the alias, height and weight fields is kept.
        showUserInfo(userInfo);
        // On the first load, the stored values are shown as they are. For example, typed height
        // "180" survives a trip to another screen even if the stored height is 175.
        if (!firstLoad)
        {
            editAlias.setText(alias);
            editHeight.setText(height);
            editWeight.setText(weight);
        }
    }

    /**
     * This runs for both the back view click and the back key. These three text fields reach
     * userInfo only here, unlike the dialog-driven fields.
     */
    @OnClick(R.id.back)
    void updateUserInfoWhenFinish()
    {
        userInfo.alias = editAlias.getText().toString();
        userInfo.height = SafeUtil.tryParseToInt(editHeight.getText().toString());
        userInfo.weight = SafeUtil.tryParseToInt(editWeight.getText().toString());

        ((MyInfoPresenter) presenter).saveUserInfo(userInfo, true, true);
    }
}
