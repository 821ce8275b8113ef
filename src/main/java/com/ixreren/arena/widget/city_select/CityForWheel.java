/*
 * Adapts a City to CityWheelModel so it can fill the picker's second wheel, taking its id and name
 * from the city; it has no deeper level, so getSecondModel returns null.
 */
package com.ixreren.arena.widget.city_select;

import com.ixreren.arena.data.model.City;
import com.ixreren.framework.widget.iosdatepicker.CityWheelModel;

import java.util.ArrayList;

public class CityForWheel implements CityWheelModel{
    private City city;

    public CityForWheel(City city) {
        this.city = city;
    }

    public City getCity() {
        return city;
    }

    @Override
    public int getId() {
        return city.getCityId();
    }

    @Override
    public String getName() {
        return city.getCityName();
    }

    @Override
    public ArrayList<CityWheelModel> getSecondModel() {
        return null;
    }
}
