/*
 * Two-wheel picker built on BasePickerView. The constructor inflates the options layout into the
 * bottom container, and setPicker creates the CityWheelOptions that drives both wheels. Every
 * other method delegates to that object, so setPicker must run before any of them; until then the
 * field is null.
 */
package com.ixreren.framework.widget.iosdatepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.framework.R;

import java.util.ArrayList;

/**
 *      /-----|模拟IOS的二级联动城市选择器|-----/
 *
 */
public class CityPickerView<T extends CityWheelModel> extends BasePickerView {

    private CityWheelOptions wheelOptions;

    private View optionsView;

    public CityPickerView(Context context, ViewGroup parentView) {
        super(context, parentView);

        LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
        // Kept so that every setPicker call can build its wheel helper on the same view.
        optionsView = findContentViewById(R.id.optionspicker);
    }

    /**
     * 设置选中的item位置。
     * 只设置选中位置，在当前item页面移动到指定位置
     */
    public void setSelectedOptions(int option1, int option2) {
        wheelOptions.setCurrentPositions(option1, option2);
    }

    /**
     * 选择监听
     */
    public void setOptionsSelectListener(final OptPickerListener optPickerLis) {
        wheelOptions.setOptionsSelectListener(optPickerLis);

    }

    public void setLabels(String label1) {
        wheelOptions.setLabels(label1, null);
    }

    public void setLabels(String label1, String label2) {
        wheelOptions.setLabels(label1, label2);
    }

    public void setPicker(ArrayList<T> cityWheelModels) {
        wheelOptions = new CityWheelOptions(optionsView);
        // Linkage is always on and the selection starts at 0, 0. The list is copied into an
        // ArrayList of the interface type because an ArrayList<T> is not an
        // ArrayList<CityWheelModel>.
        wheelOptions.setPicker(new ArrayList<CityWheelModel>(cityWheelModels), true, 0, 0);
    }

    /**
     * 切换省份切换前默认选择
     */
    public void setPicker(ArrayList<T> cityWheelModels, CityPickerOption cityPickerOption) {
        wheelOptions = new CityWheelOptions(optionsView);
        wheelOptions.setPicker(new ArrayList<CityWheelModel>(cityWheelModels), true, cityPickerOption.option1Index, cityPickerOption.option2Index);

        wheelOptions.setTextColor(cityPickerOption.textColor);

        wheelOptions.setDividerColor(cityPickerOption.dividerColor);
    }

    /**
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    public void setCyclic(boolean cyclic, boolean cyclic2) {
        wheelOptions.setCyclic(cyclic, cyclic2);
    }

    /**
     * Selects the given first-wheel position and resets the second wheel to its first item.
     */
    public void setFirstOption(int option1Model){
        wheelOptions.setCurrentPositions(option1Model, 0);
    }


    public CityWheelModel[] getSelectedModels(){
       return wheelOptions.getSelectedModels();
    }

    public interface OptPickerListener {
        void onOptionsSelected(String city, int cityId, String section, int sectionId);
    }

}
