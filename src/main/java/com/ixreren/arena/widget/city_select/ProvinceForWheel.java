/*
 * Wraps a Province as a first-wheel item and builds the list for its second wheel on request.
 * convert wraps each province with the same secondIsDistrict flag. getSecondModel lists districts
 * only when that flag is set and the first city bears the province's own name; in every other case
 * it wraps each city.
 */
package com.ixreren.arena.widget.city_select;

import com.ixreren.arena.data.model.City;
import com.ixreren.arena.data.model.District;
import com.ixreren.arena.data.model.Province;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.iosdatepicker.CityWheelModel;

import java.util.ArrayList;

public class ProvinceForWheel implements CityWheelModel {
    private Province province;
    private boolean secondIsDistrict = false;

    public ProvinceForWheel(Province province, boolean secondIsDistrict) {
        this.province = province;
        this.secondIsDistrict = secondIsDistrict;
    }

    public static ArrayList<ProvinceForWheel> convert(ArrayList<Province> provinces, boolean secondIsDistrict) {
        ArrayList<ProvinceForWheel> forWheels = new ArrayList<>();
        // Each province keeps its position, so wheel indexes line up with the source list; the
        // caller replaces a null list before it gets here.
        for (int i = 0, size = provinces.size(); i < size; i++) {
            forWheels.add(new ProvinceForWheel(provinces.get(i), secondIsDistrict));
        }

        return forWheels;
    }

    @Override
    public int getId() {
        return province.getProId();
    }

    @Override
    public String getName() {
        return province.getProName();
    }

    public Province getProvince() {
        return province;
    }

    @Override
    public ArrayList<CityWheelModel> getSecondModel() {
        // Each call builds new wrapper objects, so the returned list is not cached between calls.
        ArrayList<CityWheelModel> secondModel = new ArrayList<>();

        ArrayList<City> citys = province.getCitys();
        boolean isEmpty = CommonUtil.isEmpty(citys);
        // For example, with the flag true and a province named A whose first city is also named A,
        // the wheel shows that city's districts; if the first city has another name, the wheel
        // shows all the cities.
        if (secondIsDistrict && !isEmpty && getName().equals(citys.get(0).getCityName())) {
            ArrayList<District> countys = citys.get(0).getCountys();
            for (int i = 0; i < countys.size(); i++) {
                secondModel.add(new DistrictForWheel(countys.get(i)));
            }
        } else {
            for (int i = 0; i < citys.size(); i++) {
                secondModel.add(new CityForWheel(citys.get(i)));
            }
        }

        return secondModel;
    }
}
