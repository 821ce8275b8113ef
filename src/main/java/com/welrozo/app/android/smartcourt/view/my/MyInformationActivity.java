/*
 * Shows the current user's profile (photo, alias, phone, gender and birthday) and passes edit taps
 * to MyInformationPresenter, which answers through showUserInfo and showPhoto. The initial data is
 * the application's cached user info. Results from other screens come back through
 * onActivityResult. Request codes 160 and 161 feed an image URI into presenter.cropPhoto. 162
 * carries an updated UserInfo to redisplay. Crop.REQUEST_CROP delivers the cropped image to
 * presenter.uploadPhoto. Password reset instead opens LoginActivity with a page flag.
 */
package com.welrozo.app.android.smartcourt.view.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soundcloud.android.crop.Crop;
import com.welrozo.app.android.smartcourt.IxrerenApplication;
import com.welrozo.app.android.smartcourt.R;
import com.welrozo.app.android.smartcourt.module.UserInfo;
import com.welrozo.app.android.smartcourt.util.FileUtil;
import com.welrozo.app.android.smartcourt.util.StringUtil;
import com.welrozo.app.android.smartcourt.view.base.BaseActivity;
import com.welrozo.app.android.smartcourt.view.login.LoginActivity;
import com.welrozo.app.android.smartcourt.view.my.presenter.MyInformationPresenter;
import com.welrozo.app.android.smartcourt.view.my.presenter.MyInformationView;

import java.io.File;

public class MyInformationActivity extends BaseActivity implements View.OnClickListener,MyInformationView {
    private SimpleDraweeView photoView;
    private TextView nicknameView;
    private TextView mobileView;
    private TextView genderView;
    private TextView birthdayView;

    /**
     * Created in initViews after the views are found, so its first showUserInfo callback can fill
     * them.
     */
    private MyInformationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_information_layout);
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.edit_photo).setOnClickListener(this);
        findViewById(R.id.reset_password).setOnClickListener(this);
        findViewById(R.id.edit_nickname).setOnClickListener(this);
        findViewById(R.id.edit_gender).setOnClickListener(this);
        findViewById(R.id.edit_birthday).setOnClickListener(this);
    }

    private void initViews() {
        photoView = (SimpleDraweeView) findViewById(R.id.photo);
        nicknameView = (TextView) findViewById(R.id.nickname);
        mobileView = (TextView) findViewById(R.id.mobile);
        genderView = (TextView) findViewById(R.id.gender);
        birthdayView = (TextView) findViewById(R.id.birthday);
        presenter = new MyInformationPresenter(this);
        presenter.loadUserInfo(IxrerenApplication.getInstance().getUserInfo());
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null user info keeps whatever is already displayed.
        if (userInfo == null) {
            return;
        }
        // A null or empty photo URL leaves the current image in place.
        if(!StringUtil.isEmpty(userInfo.photoUrl)){
            photoView.setImageURI(Uri.parse(userInfo.photoUrl));
        }
        nicknameView.setText(userInfo.alias);
        mobileView.setText(userInfo.phone);
        // Gender text and birthday formatting both come from UserInfo itself.
        genderView.setText(userInfo.GetSexOfChinese());
        birthdayView.setText(userInfo.GetFormattedBirthday());
    }

    @Override
    public void showPhoto(Uri uri) {
        photoView.setImageURI(uri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_photo: {
                presenter.editPhoto();
                break;
            }
            case R.id.edit_nickname: {
                presenter.editNickname();
                break;
            }
            case R.id.edit_phone: {
                presenter.editPhone();
                break;
            }
            case R.id.edit_gender: {
                presenter.editGender();
                break;
            }
            case R.id.edit_birthday: {
                presenter.editBirthday();
                break;
            }
            case R.id.reset_password: {
                Bundle bundle = new Bundle();
                // The value 4356 under EXTRA_PAGE_FLAG selects which LoginActivity page opens.
                bundle.putInt(LoginActivity.EXTRA_PAGE_FLAG, 4356);
                openActivity(LoginActivity.class, bundle);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result returns here without reaching super.onActivityResult.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case 160: {
                // This path reads the URI from data without a null check, so a non-cancelled
                // result for 160 must carry an Intent.
                presenter.cropPhoto(data.getData());
                break;
            }
            case 161: {
                if (FileUtil.hasSdCard()) {
                    // The image is read from a fixed file named HTPHOTO at the external storage
                    // root, which is only done when FileUtil reports an SD card.
                    File cropFile = new File(Environment.getExternalStorageDirectory(), "HTPHOTO");
                    Uri cropUri = Uri.fromFile(cropFile);
                    presenter.cropPhoto(cropUri);
                } else {
                    Toast.makeText(MyInformationActivity.this, "没有SDCard", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 162: {
                if (data != null) {
                    // The updated UserInfo comes as a parcelable extra under the key "data", and
                    // showUserInfo ignores it if absent.
                    UserInfo ui = data.getParcelableExtra("data");
                    showUserInfo(ui);
                }
                break;
            }
            // 头像裁剪结果
            case Crop.REQUEST_CROP: {
                // Only RESULT_OK uploads and only Crop.RESULT_ERROR shows a toast; other codes do
                // nothing, and cancelled results never get here because of the early return.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        final Uri resultUri = com.soundcloud.android.crop.Crop.getOutput(data);
                        presenter.uploadPhoto(resultUri);
                    }
                } else if (resultCode == Crop.RESULT_ERROR) {
                    Toast.makeText(MyInformationActivity.this, "头像裁剪失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }

        // Non-cancelled results reach the base class after this class's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
