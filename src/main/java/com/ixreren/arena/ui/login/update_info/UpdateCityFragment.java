/*
 * Final step of the profile flow: the user picks a province and city from a wheel, then submits
 * the whole UserInfo. Province data comes from HTSession under "province_district" and is
 * converted into ProvinceForWheel models. The first province and its first city are written as
 * defaults before any scrolling. Both the finish and skip buttons go through submitUserInfo, which
 * shows a waiting dialog while the request runs and sends the login broadcast on success.
 */
package com.ixreren.arena.ui.login.update_info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.sender.MySender;
import com.ixreren.arena.tools.HTSession;
import com.ixreren.arena.ui.base.LoginModelActivity;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.arena.widget.city_select.ProvinceForWheel;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.iosdatepicker.CityPickerOption;
import com.ixreren.framework.widget.iosdatepicker.CityPickerView;
import com.ixreren.framework.widget.iosdatepicker.CityWheelModel;

import java.util.ArrayList;

public class UpdateCityFragment extends UpdateInfoBaseFragment {

    private TextView currentCityView;
    private CityPickerView cityPicker;
    private ArrayList<ProvinceForWheel> provinces;

    /**
     * Stops when there are no provinces or the first province has no cities. The picker is then
     * never shown, and the ids in UserInfo keep whatever values they had.
     */
    private void initCityPicker() {
        if (CommonUtil.isEmpty(provinces)
                || CommonUtil.isEmpty(provinces.get(0).getSecondModel())) {
            return;
        }
        // Defaults to the first province's first city, so submitting without scrolling still sends
        // a valid pair.
        getUserInfo().provinceId = provinces.get(0).getId();
        getUserInfo().cityId = ((CityWheelModel) provinces.get(0).getSecondModel().get(0)).getId();
        currentCityView.setText(((CityWheelModel) provinces.get(0).getSecondModel().get(0)).getName());
        final CityPickerOption option = new CityPickerOption();
        option.textColor = activity.getResources().getColor(R.color.color_555555);
        option.dividerColor = option.textColor;
        cityPicker.setPicker(provinces, option);
        cityPicker.setCyclic(false, false);
        cityPicker.setOptionsSelectListener(new CityPickerView.OptPickerListener() {
            @Override
            public void onOptionsSelected(String option1, int province, String city, int cityId) {
                // The picker passes the province id and city id, and the label shows the city
                // name.
                getUserInfo().provinceId = province;
                getUserInfo().cityId = cityId;
                currentCityView.setText(city);
            }
        });
        cityPicker.show();
    }

    /**
     * Returns null when the session has no "province_district" entry or its value is null;
     * initViews then stores that return value in provinces, replacing the empty list set here.
     */
    private ArrayList<ProvinceForWheel> loadProvinces() {
        provinces = new ArrayList<>();
        ArrayList<ProvinceForWheel> result = null;
        if (HTSession.contains("province_district")) {
            ArrayList list = (ArrayList) HTSession.get("province_district");
            result = list == null ? null : ProvinceForWheel.convert(list, false);
        }
        return result;
    }

    private void submitUserInfo() {
        // Builds the update request and registers it on the Bus together with callbacks. onStart
        // shows the waiting dialog. Success dismisses it, shows a toast and calls
        // sendLoginBroadcast on the host activity, which must be a LoginModelActivity. Failure
        // dismisses it and shows the server message if there is one.
        ResultModel resultModel = MySender.getInstance().updateUserInfo(this, getUserInfo());
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback() {
                    @Override
                    public void onSuccess(ResultModel model) {
                        super.onSuccess(model);
                        HTWaitingDialog.dismiss(activity);
                        CommonUtil.showToast("更新成功");
                        ((LoginModelActivity) activity).sendLoginBroadcast();
                    }

                    @Override
                    public void onFailed(ResultModel model) {
                        super.onFailed(model);
                        HTWaitingDialog.dismiss(activity);
                        if (model != null && model.message != null) {
                            CommonUtil.showToast(model.message);
                        }
                    }

                    @Override
                    public void onStart(ResultModel model) {
                        super.onStart(model);
                        HTWaitingDialog.show(activity);
                    }
                });
        Bus.register(this, builder.build());
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        currentCityView = (TextView) getViewById(R.id.cur_city);
        cityPicker = new CityPickerView<ProvinceForWheel>(activity, (ViewGroup) getViewById(R.id.picker_container));
        provinces = loadProvinces();
        initCityPicker();
        getViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUserInfo();
            }
        });
        rootView.findViewById(R.id.ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping stores -1 for both ids and still submits all the other collected
                // fields.
                getUserInfo().provinceId = -1;
                getUserInfo().cityId = -1;
                submitUserInfo();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_city_layout;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the waiting dialog so it does not stay on screen once the page stops with a
        // request still running.
        HTWaitingDialog.dismiss(activity);
    }
}
