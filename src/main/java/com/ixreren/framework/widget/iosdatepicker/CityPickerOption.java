/*
 * Bundles the two starting wheel positions and the text and divider colors that
 * CityPickerView.setPicker applies.
 */
package com.ixreren.framework.widget.iosdatepicker;

import android.graphics.Color;

public class CityPickerOption {

    //上下滚动的索引
    public int option1Index;
    public int option2Index;

    //滚动的文字颜色、线的颜色
    public int textColor;
    public int dividerColor;

    /**
     * Both positions start at 0, and the divider reuses the text color.
     */
    public static CityPickerOption createDefault(){
        CityPickerOption cityPickerOption = new CityPickerOption();
        cityPickerOption.option1Index = 0;
        cityPickerOption.option2Index = 0;
        cityPickerOption.textColor = Color.parseColor("#ffffff");
        cityPickerOption.dividerColor = cityPickerOption.textColor;
        return cityPickerOption;
    }
}
