/*
 * Screen for creating, editing or viewing a team, chosen by an int mode read from the launching
 * Intent. onCreate loads the province list and sets up either the editable form or the read-only
 * member view; both fill the widgets from the Team entity. The location selection lives in three
 * mCurrent* fields, filled from the team, from a location fix in create mode, or from a city
 * dialog, and syncLocationToTeam copies it into the team. Submitting validates the form, copies
 * its text into the team and hands the team to the presenter, uploading a picked local logo first.
 * Results come back through the show* callbacks.
 */
package com.ixreren.arena.ui.team.manage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baidu.location.BDLocation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.City;
import com.ixreren.arena.data.model.District;
import com.ixreren.arena.data.model.Logo;
import com.ixreren.arena.data.model.Province;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.tools.BaseDataHelper;
import com.ixreren.arena.tools.HTSession;
import com.ixreren.arena.tools.TeamLogoMap;
import com.ixreren.arena.ui.base.ArenaMvpActivity;
import com.ixreren.arena.util.LocationUtil;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.arena.widget.CountEditText;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.arena.widget.PictureChooseBottomDialog;
import com.ixreren.arena.widget.city_select.CityChooseDialog;
import com.ixreren.arena.widget.city_select.CityForWheel;
import com.ixreren.arena.widget.city_select.DistrictForWheel;
import com.ixreren.arena.widget.city_select.ProvinceForWheel;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DialogFactory;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.FragmentUtil;
import com.ixreren.framework.util.NetworkUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;
import com.ixreren.framework.util.StringUtils;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;
import com.ixreren.framework.widget.iosdatepicker.CityWheelModel;

import icepick.State;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class TeamManageActivity extends ArenaMvpActivity implements TeamManageContract.View {
    // 新建球队
    public static final int MODE_CREATE = 0;
    // 编辑球队
    public static final int MODE_EDIT = 1;
    // 球员
    public static final int MODE_VIEW = 2;
    /**
     * Source-retained marker placed on the actionMode field; it declares no members, so it does
     * not itself restrict the values to the three MODE_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionMode {
    }

    /**
     * Request code for the built-in logo picker; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CODE_LOGO = 1;
    @BindView(R.id.btn_back) ImageView mBtnBack;
    @BindView(R.id.tv_page_title) TextView mTvPageTitle;
    @BindView(R.id.tv_quit_team) TextView mTvQuitTeam;
    @BindView(R.id.area_team_logo) RelativeLayout mAreaTeamLogo;
    @BindView(R.id.iv_logo) SimpleDraweeView mIvLogo;
    @BindView(R.id.area_team_name) LinearLayout mAreaTeamName;
    @BindView(R.id.tv_team_name) EditText mTvTeamName;
    @BindView(R.id.area_team_nickname) LinearLayout mAreaTeamNickname;
    @BindView(R.id.tv_team_nickname) EditText mTvTeamNickname;
    @BindView(R.id.tv_team_sport_type) TextView mTvTeamSportType;
    @BindView(R.id.area_team_location) LinearLayout mAreaTeamLocation;
    @BindView(R.id.tv_team_location) TextView mTvTeamLocation;
    @BindView(R.id.iv_arrow) ImageView mIvArrow;
    @BindView(R.id.area_team_introduce) LinearLayout mAreaTeamIntroduce;
    @BindView(R.id.edit_team_introduce) CountEditText mEditTeamIntroduce;
    @BindView(R.id.btn_done) Button mBtnDone;

    /**
     * Team being created, edited or viewed; handleIntent sets it from the Intent and Icepick saves
     * and restores it. fillTeamInfo reads it in every mode, so it must not be null.
     */
    @State Team team;
    /**
     * One of MODE_CREATE, MODE_EDIT or MODE_VIEW; decides which setup onCreate runs, what the
     * top-right text view does, and whether location results change the team.
     */
    @State @ActionMode int actionMode;
    private static final String EXTRA_ACTION_TEAM = "action_team";
    public static final String EXTRA_ACTION_MODE = "action_mode";
    // 照片选择
    private UploadImgUtil uploadImgUtil;
    /**
     * Created lazily on the first logo tap and shared by the gallery and camera paths, so both
     * report into selectedLocalLogo.
     */
    private GalleryFinal.OnHandlerResultCallback galleryResultCallback;

    /**
     * 省份列表；mCurrent* 为已选择或从定位结果中解析出的地点信息
     */
    private ArrayList<Province> provinces;
    /**
     * Restored by Icepick so a selection survives recreation; a non-null province also stops a
     * later location fix from overriding it.
     */
    @State Province mCurrentProvince;
    @State City mCurrentCity;
    @State District mCurrentDistrict;

    /**
     * File path of a photo picked from the gallery or camera that still needs uploading. When
     * non-null, submitTeam uploads it before saving; showLogoUploadFailed clears it.
     */
    @State String selectedLocalLogo;


    /**
     * Builds the launching Intent; handleIntent reads both extras back and falls back to MODE_VIEW
     * when the mode is missing.
     */
    public static Intent createIntent(Context context, int mode, Team team) {
        Intent intent = new Intent(context, TeamManageActivity.class);
        intent.putExtra(EXTRA_ACTION_MODE, mode);
        intent.putExtra(EXTRA_ACTION_TEAM, team);
        return intent;
    }

    /**
     * 匹配地点
     */
    private void selectLocation(@Nullable String provinceName, @Nullable String cityName,
                                @Nullable String districtName) {
        // Cleared first so that a partial match below leaves the unmatched levels null instead of
        // keeping an older choice.
        mCurrentProvince = null;
        mCurrentCity = null;
        mCurrentDistrict = null;
        // 未获取到省份信息时，默认选第一个省份
        if (TextUtils.isEmpty(provinceName)) {
            // Assumes a loaded, non-empty province list; the first province, its first city and
            // that city's first district become the defaults.
            mCurrentProvince = provinces.get(0);
            if (mCurrentProvince != null) {
                mCurrentCity = mCurrentProvince.getCitys().get(0);
                if (mCurrentCity != null) {
                    mCurrentDistrict = mCurrentCity.getCountys().get(0);
                }
            }
        } else {
            matchLocation(provinceName, cityName, districtName);
        }
    }

    /**
     * 匹配地点
     */
    private void matchLocation(@NonNull String provinceName, @Nullable String cityName,
                               @Nullable String districtName) {
        // Matching is by containment: the given name must contain the stored name, so a located
        // "Foo Province" matches a stored "Foo". The first hit wins, and a miss at the province or
        // city level returns early, leaving that level and the ones below untouched. Fields are
        // only set here, never cleared.
        if (provinces != null) {
            Province matchedProvince = null;
            for (Province province : provinces) {
                if (provinceName.contains(province.getProName())) {
                    matchedProvince = province;
                    break;
                }
            }
            if (matchedProvince == null) {
                return;
            }
            mCurrentProvince = matchedProvince;
            City matchedCity = null;
            for (City city : mCurrentProvince.getCitys()) {
                // A null or empty city name never matches, so the method returns before any
                // district is examined.
                if (!TextUtils.isEmpty(cityName) && cityName.contains(city.getCityName())) {
                    matchedCity = city;
                    break;
                }
            }
            if (matchedCity == null) {
                return;
            }
            mCurrentCity = matchedCity;
            if (!TextUtils.isEmpty(districtName)) {
                for (District district : mCurrentCity.getCountys()) {
                    if (districtName.contains(district.getCountyName())) {
                        mCurrentDistrict = district;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 判断直辖市
     * provinceName = cityName
     */
    private boolean isMunicipality(Province province) {
        // A province counts as a municipality when it holds exactly one city with the same name,
        // e.g. province "A" whose only city is "A". For such a province the city dialog's second
        // wheel carries districts, as the casts in changeTeamLocation show.
        return province.getCitys().size() == 1 && province
            .getProName().equals(province.getCitys().get(0).getCityName());
    }

    /**
     * Receives the location fixes registered in requestLocation and turns them into
     * onLocationResolved calls.
     */
    private class SCLocationListener extends LocationUtil.BaseLocationListener {

        @Override public void onReceiveLocation(BDLocation location) {
            super.onReceiveLocation(location);
            // Ignored once the screen is finishing or a province is already set, e.g. from the
            // team's stored location in fillTeamInfo or from a manual pick, so a late fix never
            // overrides that choice. A null fix still resolves with no names, so the defaults
            // apply.
            if (!isFinishing() && mCurrentProvince == null) {
                if (location == null) {
                    onLocationResolved(null, null, null);
                } else {
                    onLocationResolved(location.getProvince(), location.getCity(),
                        location.getDistrict());
                }
            }
            // Every fix, used or not, schedules the location stop two seconds later.
            stopLocationDelayed();
        }
    }

    /**
     * 设置view
     */
    private void setupByMode() {
        // Create mode picks a random built-in logo before fillTeamInfo displays it, then asks for
        // location permission; the PermissionsDispatcher helper runs requestLocation once that
        // permission is granted.
        if (actionMode == MODE_CREATE) {
            mTvPageTitle.setText(getString(R.string.title_create_team));
            mTvQuitTeam.setVisibility(View.GONE);
            mBtnDone.setVisibility(View.VISIBLE);
            pickRandomLogo();
            TeamManageActivityPermissionsDispatcher.requestLocationWithPermissionCheck(this);
        } else {
            //编辑球队
            mTvPageTitle.setText(getString(R.string.title_team_information));
            // In edit mode the top-right text view acts as the save button, which onClick routes
            // to submitTeam.
            mTvQuitTeam.setText(getString(R.string.save));
            mTvQuitTeam.setTextColor(getResources().getColor(R.color.color_1D8FF2));
            mTvQuitTeam.setVisibility(View.VISIBLE);
            mBtnDone.setVisibility(View.GONE);
        }

        fillTeamInfo();
    }

    /**
     * 成员view
     */
    private void setupMemberView() {
        // Read-only layout for members: the top-right text becomes the quit action and every input
        // is disabled.
        mTvPageTitle.setText(getString(R.string.title_team_information));
        mTvQuitTeam.setText(getString(R.string.quit_team));
        mTvQuitTeam.setTextColor(getResources().getColor(R.color.color_ff5050));
        mTvQuitTeam.setVisibility(View.VISIBLE);
        mBtnDone.setVisibility(View.GONE);
        mTvTeamName.setEnabled(false);
        mTvTeamNickname.setEnabled(false);
        mTvTeamLocation.setEnabled(false);
        // Removes the trailing drawable so the location row no longer looks tappable.
        mTvTeamLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mEditTeamIntroduce.setEnabled(false);
        mIvArrow.setVisibility(View.GONE);
        // A non-empty brief is shown without its character counter; an empty brief hides the whole
        // introduction area.
        if (!TextUtils.isEmpty(team.teamBrief)) {
            mEditTeamIntroduce.setCountVisibility(View.GONE);
        } else {
            mAreaTeamIntroduce.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(team.teamNameBrief)) {
            mAreaTeamNickname.setVisibility(View.VISIBLE);
        } else {
            mAreaTeamNickname.setVisibility(View.GONE);
        }

        fillTeamInfo();
    }

    /**
     * 填充球队数据
     */
    private void fillTeamInfo() {
        // Copies team fields into the widgets; assumes sportTypeObj is set.
        mIvLogo.setImageURI(team.logoUrl);
        mTvTeamName.setText(team.teamName);
        mTvTeamNickname.setText(team.teamNameBrief);
        mEditTeamIntroduce.setText(team.teamBrief);
        mTvTeamSportType.setText(team.sportTypeObj.sportCName);

        // matchLocation is used instead of selectLocation, so a team with no stored location keeps
        // mCurrent* null; that lets a later location fix in create mode fill them.
        matchLocation(team.proName, team.cityName, team.countyName);
        updateLocationText();
    }

    /**
     * 随机选取队徽
     */
    private void pickRandomLogo() {
        //随机选取队标
        if (HTSession.contains(HTSession.defaultTeamLogoKey)) {
            // Logo list cached in the session under defaultTeamLogoKey. nextInt(size) yields an
            // index from 0 to size-1, e.g. 0 to 4 for five logos, and nothing changes when the key
            // is absent or the list is empty.
            ArrayList<Logo> defaultTeamLogos = (ArrayList<Logo>)
                HTSession.get(HTSession.defaultTeamLogoKey);
            if (!defaultTeamLogos.isEmpty()) {
                Random random = new Random();
                int selected = random.nextInt(defaultTeamLogos.size());
                if (team != null) {
                    team.logoUrl = defaultTeamLogos.get(selected).logoUrl;
                }
            }
        }
    }

    @OnClick(R.id.area_team_location) void changeTeamLocation() {
        // View mode never opens the dialog, in addition to the row being disabled in
        // setupMemberView.
        if (MODE_VIEW != actionMode) {
            CityChooseDialog dialog = new CityChooseDialog(this, true);
            dialog.setChooseCityInterface(
                new CityChooseDialog.ChooseCityInterface() {
                    @Override
                    public void onCitySelected(CityWheelModel provinceModel, CityWheelModel cityModel) {
                        // For a municipality the second wheel holds districts, so the only city is
                        // taken from the province and the wheel value becomes the district.
                        // Otherwise the wheel value is the city and the district is cleared.
                        mCurrentProvince = ((ProvinceForWheel) provinceModel).getProvince();
                        if (isMunicipality(mCurrentProvince)) {
                            mCurrentCity = mCurrentProvince.getCitys().get(0);
                            mCurrentDistrict = ((DistrictForWheel) cityModel).getDistrict();
                        } else {
                            mCurrentCity = ((CityForWheel) cityModel).getCity();
                            mCurrentDistrict = null;
                        }
                        updateLocationText();
                        // Writes the new choice into the team at once, so validateInput sees
                        // non-zero proId and cityId.
                        syncLocationToTeam();
                    }
                });
            // Preselects the current choice. The second id is a district id for a municipality and
            // a city id otherwise, and stays 0 when that level is unset.
            if (mCurrentProvince != null) {
                int province = mCurrentProvince.getProId();
                int city = 0;
                if (isMunicipality(mCurrentProvince)) {
                    if (mCurrentDistrict != null) {
                        city = mCurrentDistrict.getCountyId();
                    }
                } else {
                    if (mCurrentCity != null) {
                        city = mCurrentCity.getCityId();
                    }
                }
                dialog.setShowId(province, city);
            }
            dialog.show();
        }
    }


    /**
     * Attaches this view to the presenter before returning it; later calls cast the inherited
     * presenter field back to TeamManageContract.Presenter.
     */
    protected TeamManageContract.Presenter buildPresenter() {
        TeamManageContract.Presenter presenter = new TeamManagePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override protected Presenter createPresenter() {
        return buildPresenter();
    }

    @Override protected void handleIntent() {
        if (getIntent() != null) {
            // A missing mode extra falls back to the read-only MODE_VIEW.
            actionMode = getIntent().getIntExtra(EXTRA_ACTION_MODE, MODE_VIEW);
            team = getIntent().getParcelableExtra(EXTRA_ACTION_TEAM);
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE}) public void pickFromGallery() {
        // Depends on uploadImgUtil and galleryResultCallback, which the logo tap in onClick
        // creates.
        uploadImgUtil.chooseFromGallery(galleryResultCallback);
    }

    @NeedsPermission({Manifest.permission.CAMERA}) void openCamera() {
        uploadImgUtil.takePhoto(galleryResultCallback);
    }

    @Override public void showQuitSuccess() {
        // Clears the stored last-viewed team id so the team just left is no longer remembered,
        // then closes the screen.
        SharedPreferencesUtils.getInstance().putString("lastViewTeamId", "");
        CommonUtil.showToast(String.format("已退出\"%s\"", team.teamName));
        finish();
    }

    @Override public void showQuitFailed() {
        CommonUtil.showToast("申请退出球队失败");
    }

    @Override public void showTeamLogo(String logoUrl) {
        // Stores the uploaded logo URL, then issues the same status update that submitTeam sends
        // directly when no local logo is pending.
        team.logoUrl = logoUrl;
        ((TeamManageContract.Presenter) presenter).updateTeamStatus(actionMode, team);
    }


    @Override public void showSaveSuccess() {
        // Create mode also stores the new team id as the last-viewed team. Both modes return the
        // updated team to the caller in the "result" extra with RESULT_OK.
        if (actionMode == MODE_CREATE) {
            SharedPreferencesUtils.getInstance().putString("lastViewTeamId", team.teamId);
            CommonUtil.showToast("球队创建成功");
        } else if (MODE_EDIT == actionMode) {
            CommonUtil.showToast("球队资料更新成功");
        }
        Intent intent = new Intent();
        intent.putExtra("result", team);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public void showSaveFailed() {
        // Leaves the screen open with the form intact, so the user can correct it and submit
        // again.
        if (actionMode == MODE_CREATE) {
            CommonUtil.showToast("球队创建失败");
        } else if (MODE_EDIT == actionMode) {
            CommonUtil.showToast("球队资料更新失败");
        }
    }

    @Override public void showLogoUploadFailed() {
        // Reverts the preview to the team's current logo and forgets the local file. The next
        // submit then skips the upload, and validateInput requires team.logoUrl instead.
        mIvLogo.setImageURI(team.logoUrl);
        selectedLocalLogo = null;

    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION})
    void requestLocation() {
        // Any exception while registering or starting resolves with no names; in create mode
        // selectLocation then falls back to the first province.
        try {
            LocationUtil.getInstance(this).registerListener(new SCLocationListener());
            LocationUtil.getInstance(this).start();
        } catch (Exception e) {
            stopLocationDelayed();
            // 定位失败不显示提示
            onLocationResolved(null, null, null);
        }
    }

    /**
     * 地点结果回调
     *
     * @param provinceName 省名
     * @param cityName 市名
     * @param countyName 区县名
     */
    public void onLocationResolved(@Nullable String provinceName,
                                   @Nullable String cityName,
                                   @Nullable String countyName) {
        // Only create mode lets a location result change the selection and the team; other modes
        // just refresh the text from the current fields.
        if (actionMode == MODE_CREATE) {
            selectLocation(provinceName, cityName, countyName);

            syncLocationToTeam();
        }
        updateLocationText();
    }

    private void stopLocationDelayed() {
        // 延迟2秒后停止定位
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                LocationUtil.getInstance(TeamManageActivity.this).stop();
            }
        }, 2000);
    }

    /**
     * 同步地点信息到实体
     */
    private void syncLocationToTeam() {
        // Each level is copied only when set, so an unset level keeps the team's previous id and
        // name. For example, picking a non-municipality city keeps any earlier countyId.
        if (mCurrentProvince != null) {
            team.proId = mCurrentProvince.getProId();
            team.proName = mCurrentProvince.getProName();
        }

        if (mCurrentCity != null) {
            team.cityId = mCurrentCity.getCityId();
            team.cityName = mCurrentCity.getCityName();
        }

        if (mCurrentDistrict != null) {
            team.countyId = mCurrentDistrict.getCountyId();
            team.countyName = mCurrentDistrict.getCountyName();
        }
    }

    private void updateLocationText() {
        // Nothing is shown until the view is bound and a province is chosen. The text is then the
        // province alone, city plus district for a municipality (city alone without a district),
        // or province plus city otherwise.
        if (mTvTeamLocation == null || mCurrentProvince == null) return;
        if (mCurrentCity == null) {
            mTvTeamLocation.setText(MessageFormat.format("{0}", mCurrentProvince.getProName()));
            mTvTeamLocation.setVisibility(View.VISIBLE);
        } else {
            if (isMunicipality(mCurrentProvince)) {
                if (mCurrentDistrict != null) {
                    mTvTeamLocation.setText(
                        MessageFormat.format(
                            "{0}{1}",
                            mCurrentCity.getCityName(),
                            mCurrentDistrict.getCountyName()));
                    mTvTeamLocation.setVisibility(View.VISIBLE);
                } else {
                    mTvTeamLocation.setText(
                        MessageFormat.format("{0}", mCurrentCity.getCityName()));
                    mTvTeamLocation.setVisibility(View.VISIBLE);
                }
            } else {
                mTvTeamLocation.setText(
                    MessageFormat.format(
                        "{0}{1}",
                        mCurrentProvince.getProName(),
                        mCurrentCity.getCityName()));
                mTvTeamLocation.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override public void showLoading(boolean show) {
        if (show) {
            HTWaitingDialog.show(this);
        } else {
            HTWaitingDialog.dismiss(this);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-cancelled results are handled, and data is then expected to carry
        // selected_logo.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_LOGO:
                    String selectedLogo = data.getStringExtra("selected_logo");
                    // The picked built-in logo replaces team.logoUrl directly. selectedLocalLogo
                    // is left as it was, so an earlier local photo is still uploaded on submit.
                    TeamLogoMap.loadLogo(selectedLogo,false,mIvLogo);
                    team.logoUrl = selectedLogo;
                    break;
            }
        }
    }

    @OnClick({
        R.id.btn_back, R.id.tv_quit_team, R.id.btn_done, R.id.area_team_logo
    }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                //返回
                onBackPressed();
                break;
            case R.id.btn_done:
                //提交
                if (!NetworkUtil.isNetworkAvailable()) {
                    showNetworkErrorDialog();
                    return;
                }
                submitTeam();
                break;
            case R.id.tv_quit_team:
                // The same view quits in view mode and saves in edit mode, matching the text set
                // in setupMemberView and setupByMode; create mode does nothing here.
                if (actionMode == MODE_VIEW) {
                    //申请退出者
                    showQuitConfirm();
                } else if (actionMode == MODE_EDIT) {
                    // 队长保存
                    submitTeam();
                }
                break;
            case R.id.area_team_logo:
                // Built once, with the screen width for both size arguments, and reused on later
                // taps.
                if (uploadImgUtil == null) {
                    uploadImgUtil = new UploadImgUtil(this, true,
                        DeviceUtil.getScreenWidth(this),
                        DeviceUtil.getScreenWidth(this), false);
                }
                if (galleryResultCallback == null) {
                    galleryResultCallback = new GalleryFinal.OnHandlerResultCallback() {
                        @Override public void onHanlderSuccess(int reqCode, List<PhotoInfo> resultList) {
                            // Only the first picked photo is used. The path is stored before the
                            // preview, so a failed preview still leaves it ready for upload.
                            selectedLocalLogo = resultList.get(0).getPhotoPath();
                            try {
                                mIvLogo.setImageURI("file://" + selectedLocalLogo);
                            } catch (Exception e) {
                                //ignored
                            }
                        }

                        @Override public void onHanlderFailure(int reqCode, String errorMsg) {
                            CommonUtil.showToast("选择图片失败");
                        }
                    };
                }
                PictureChooseBottomDialog dialog = PictureChooseBottomDialog.newInstance("内置队徽");
                dialog.setOnMenuClickListener(new PictureChooseBottomDialog.OnMenuClickListener() {
                    @Override public void onMenuClick(int menuId) {
                        switch (menuId) {
                            case R.id.btn_camera:
                                TeamManageActivityPermissionsDispatcher.requestCameraWithPermissionCheck(
                                    TeamManageActivity.this);
                                break;
                            case R.id.btn_gallery:
                                TeamManageActivityPermissionsDispatcher.requestStorageWithPermissionCheck(
                                    TeamManageActivity.this);
                                break;
                            case R.id.btn_custom:
                                // Built-in logos are chosen in a separate activity seeded with the
                                // current logo URL; its result arrives in onActivityResult under
                                // REQUEST_CODE_LOGO.
                                Intent intent = TeamLogoSelectorActivity
                                    .createIntent(TeamManageActivity.this, team.logoUrl);
                                TeamManageActivity.this.startActivityForResult(intent,REQUEST_CODE_LOGO);
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show(FragmentUtil.getFragmentManager(this));
                break;
        }
    }

    /**
     * 提交队伍信息
     */
    private void submitTeam() {
        // Invalid input stops here, after validateInput has already shown its dialog.
        if (validateInput()) {
            // With a local photo the save waits for the upload and continues in showTeamLogo.
            if (selectedLocalLogo != null) {
                //有修改队标的，先上传图片，然后再更新状态。
                ((TeamManageContract.Presenter) presenter).uploadLogo(selectedLocalLogo);
            } else {
                //无需修改队标，直接更新状态。
                ((TeamManageContract.Presenter) presenter).updateTeamStatus(actionMode, team);
            }
        }
    }

    /**
     * 检查输入
     */
    private boolean validateInput() {
        // Checks run in order, and the first failure shows one dialog and returns false. Team
        // fields are written only when every check passes, in either of the two final branches.
        if (TextUtils.isEmpty(team.logoUrl) && selectedLocalLogo == null) {
            DialogFactory.createMessageDialog(TeamManageActivity.this, "请设置球队Logo");
        } else if (TextUtils.isEmpty(mTvTeamName.getText().toString().trim())) {
            DialogFactory.createMessageDialog(TeamManageActivity.this, "队名不能为空");
            mTvTeamName.setHintTextColor(getResources().getColor(R.color.color_ff3c3c));
        } else if (mTvTeamName.getText().toString().trim().length() > 20) {
            mTvTeamName.setHintTextColor(getResources().getColor(R.color.color_ff3c3c));
            DialogFactory.createMessageDialog(TeamManageActivity.this, "队名请输入不超过20字");
        } else if (!StringUtils.containsPattern(mTvTeamName.getText().toString().trim(),
            "^[\\u0020-\\u007E\\u2E80-\\uFE4F\\uFF01-\\uFF61\\u201C\\u201D\r\n]+$")) {
            DialogFactory.createMessageDialog(TeamManageActivity.this, "队名中包含非法字符");
        } else if (StringUtils.getLatin1Length(mTvTeamName.getText().toString().trim()) > 12
            && TextUtils.isEmpty(mTvTeamNickname.getText().toString())) {
            DialogFactory.createMessageDialog(TeamManageActivity.this, "球队简称不能为空");
        } else if (!TextUtils.isEmpty(mTvTeamNickname.getText().toString())
            && StringUtils.getLatin1Length(mTvTeamNickname.getText().toString()) > 12) {
            DialogFactory.createMessageDialog(TeamManageActivity.this, "球队简称请输入不超过6字");
        } else if (!TextUtils.isEmpty(mTvTeamNickname.getText().toString()) && !StringUtils
            .containsPattern(mTvTeamNickname.getText().toString(),
                "^[\\u0020-\\u007E\\u2E80-\\uFE4F\\uFF01-\\uFF61\\u201C\\u201D\r\n]+$")) {
            DialogFactory.createMessageDialog(TeamManageActivity.this, "队名中包含非法字符");
        } else if (team.proId == 0 || team.cityId == 0) {
            DialogFactory.createMessageDialog(TeamManageActivity.this, "请选择球队所属区域");
        } else if (!TextUtils.isEmpty(mEditTeamIntroduce.getText())) {
            if (mEditTeamIntroduce.getText().length() > 200) {
                DialogFactory.createMessageDialog(TeamManageActivity.this, "球队简介请输入不超过200字");
            } else if (!StringUtils
                .containsPattern(mEditTeamIntroduce.getText(),
                    "^[\\u0020-\\u007E\\u2E80-\\uFE4F\\uFF01-\\uFF61\\u201C\\u201D\r\n]+$")) {
                DialogFactory.createMessageDialog(TeamManageActivity.this, "球队简介中包含非法字符");
            } else {
                // The name is stored as typed, untrimmed, even though the checks used the trimmed
                // text.
                team.teamName = mTvTeamName.getText().toString();
                team.teamNameBrief = mTvTeamNickname.getText().toString();
                team.teamBrief = mEditTeamIntroduce.getText();
                return true;
            }
        } else {
            team.teamName = mTvTeamName.getText().toString();
            team.teamNameBrief = mTvTeamNickname.getText().toString();
            team.teamBrief = mEditTeamIntroduce.getText();
            return true;
        }

        return false;
    }

    /**
     * 退出球队确认
     */
    private void showQuitConfirm() {
        new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON)
            .setContent(MessageFormat.format("确定要退出\"{0}\"吗?", team.teamName))
            .setPositiveButtonName(getString(R.string.ok))
            .setNegativeButtonName(getString(R.string.cancel))
            .setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
                @Override public void onPositiveClick(HTBaseDialog dialog) {
                    // The dialog is closed before the quit request is sent to the presenter.
                    dialog.dismiss();
                    ((TeamManageContract.Presenter) presenter).quitTeam(team);
                }
            })
            .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                @Override public void onNegative(HTBaseDialog dialog) {
                    dialog.dismiss();
                }
            })
            .build()
            .show(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_team_manage;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Posts the delayed stop even after destruction; the Runnable keeps a reference to the
        // activity until it runs two seconds later.
        stopLocationDelayed();
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Provinces are loaded before setup because both setup paths reach matchLocation through
        // fillTeamInfo. The switch reads actionMode only after super.onCreate, so the mode from
        // handleIntent or from restored state must already be set by then.
        provinces = BaseDataHelper.getProvinces();

        switch (actionMode) {
            case MODE_CREATE:
            case MODE_EDIT:
                setupByMode();
                break;
            case MODE_VIEW:
            // Unknown modes fall through to the read-only member view.
            default:
                setupMemberView();
                break;
        }
    }

    @Override public void onStop() {
        super.onStop();
        stopLocationDelayed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which runs the matching
        // @NeedsPermission method when the permission was granted.
        TeamManageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
