/*
 * Adapts a District to CityWheelModel for the second wheel, taking its id and name from the county
 * fields; as the last level it has no children, so getSecondModel returns null.
 */
package com.ixreren.arena.widget.city_select;

import com.ixreren.arena.data.model.District;
import com.ixreren.framework.widget.iosdatepicker.CityWheelModel;

import java.util.ArrayList;

public class DistrictForWheel implements CityWheelModel{
    private District district;

    public DistrictForWheel(District district) {
        this.district = district;
    }

    public District getDistrict() {
        return district;
    }

    @Override
    public int getId() {
        return district.getCountyId();
    }

    @Override
    public String getName() {
        return district.getCountyName();
    }

    @Override
    public ArrayList<CityWheelModel> getSecondModel() {
        return null;
    }
}
