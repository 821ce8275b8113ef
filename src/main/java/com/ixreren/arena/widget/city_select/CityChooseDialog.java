/*
 * Shows a full-width dialog pinned to the bottom of the screen, holding a two-wheel picker of
 * provinces and their cities or districts. When the finish view is clicked, it passes the chosen
 * pair to a listener. The constructor inflates the layout, sizes the window and builds the picker.
 * setShowId stores the ids to preselect and builds the picker again, so both wheels open on those
 * items. The wheel data is the provinces from BaseDataHelper, wrapped as ProvinceForWheel, with
 * secondIsDistrict passed through to decide what the second wheel lists.
 */
package com.ixreren.arena.widget.city_select;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Province;
import com.ixreren.arena.tools.BaseDataHelper;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.iosdatepicker.CityPickerOption;
import com.ixreren.framework.widget.iosdatepicker.CityPickerView;
import com.ixreren.framework.widget.iosdatepicker.CityWheelModel;

import java.util.ArrayList;

public class CityChooseDialog extends Dialog implements View.OnClickListener {
    private View                                         rootView;
    private CityPickerView<ProvinceForWheel> cityPickerView;
    private Context                                      context;
    private ArrayList<ProvinceForWheel>                  provincesForWheel;
    private ChooseCityInterface                          chooseCityInterface;

    private int     provinceId        = 0;
    private int     cityOrDistrictId  = 0;
    private boolean secondIsDistrict;

    public CityChooseDialog(Context context, boolean secondIsDistrict) {
        super(context, R.style.dialog_bottom);
        this.context = context;
        this.secondIsDistrict = secondIsDistrict;
        init();
    }

    /**
     * Empties the container first, so a second call from setShowId replaces the old wheels instead
     * of adding a second picker beside them.
     */
    private void addCityPickerView() {
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.city_picker_container);
        container.removeAllViews();
        cityPickerView = new CityPickerView<>(context, container);
        // This must be assigned before indexOf and indexOfSecond run below, because both read this
        // field and fall back to 0 while it is null.
        provincesForWheel = getProvinces();
        if (CommonUtil.isEmpty(provincesForWheel)) {
            // With no provinces there is nothing to pick, so the dialog closes itself.
            dismiss();
        } else {
            int color = context.getResources().getColor(R.color.color_555555);
            CityPickerOption option = new CityPickerOption();
            option.dividerColor = color;
            option.textColor = color;
            // The province index must be found by id here, and indexOfSecond resolves the same
            // province again from the provinceId field to search its second list.
            option.option1Index = indexOf(provinceId);
            option.option2Index = indexOfSecond(cityOrDistrictId);
            cityPickerView.setPicker(provincesForWheel, option);
            cityPickerView.setCyclic(false, false);
            cityPickerView.show();
        }
    }

    private ArrayList<ProvinceForWheel> getProvinces() {
        ArrayList<Province> provinces = BaseDataHelper.getProvinces();
        // A null result from the helper becomes an empty list, so the caller takes the dismiss
        // branch instead of failing on null.
        return provinces == null ? new ArrayList<ProvinceForWheel>() : ProvinceForWheel.convert(provinces, secondIsDistrict);
    }

    private void init() {
        rootView = LayoutInflater.from(context).inflate(R.layout.choose_city_dialog_layout, null);

        rootView.findViewById(R.id.select_city_finish).setOnClickListener(this);

        setContentView(rootView);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setAttributes(layoutParams);

        addCityPickerView();
    }

    /**
     * Scans linearly for the first province whose id matches, and returns 0 when none does. For
     * example, with ids 11, 12 and 13, an id of 13 gives 2 and an id of 99 gives 0.
     */
    public int indexOf(int provinceId) {
        int index = 0;
        if (provincesForWheel != null) {
            for (int i = 0; i < provincesForWheel.size(); i++) {
                if (provinceId == provincesForWheel.get(i).getId()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Searches the second list of the province chosen by the provinceId field, not by any
     * argument. The field must therefore be set before this runs, and an unmatched city id falls
     * back to index 0.
     */
    public int indexOfSecond(int cityId) {
        int index = 0;
        if (!CommonUtil.isEmpty(provincesForWheel)) {
            ArrayList<CityWheelModel> cityWheelModels = provincesForWheel.get(indexOf(provinceId)).getSecondModel();
            if (cityWheelModels != null) {
                for (int i = 0; i < cityWheelModels.size(); i++) {
                    if (cityWheelModels.get(i).getId() == cityId) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even with no listener set, and the selection is read afterwards from
        // the picker, which is still held by the field.
        this.dismiss();
        if (chooseCityInterface != null) {
            CityWheelModel[] selectedModels = cityPickerView.getSelectedModels();
            // Element 0 of the picker's selection is the province and element 1 is its city or
            // district.
            chooseCityInterface.onCitySelected(selectedModels[0], selectedModels[1]);
        }
    }

    public void setChooseCityInterface(ChooseCityInterface chooseCityInterface) {
        this.chooseCityInterface = chooseCityInterface;
    }

    /**
     * Stores both ids and then rebuilds the picker, because the start indexes are only read when
     * the picker is created.
     */
    public void setShowId(int provinceId, int cityOrDistrictId) {
        this.provinceId = provinceId;
        this.cityOrDistrictId = cityOrDistrictId;
        addCityPickerView();
    }

    public interface ChooseCityInterface {
        void onCitySelected(CityWheelModel province, CityWheelModel cityOrDistrict);
    }
}
