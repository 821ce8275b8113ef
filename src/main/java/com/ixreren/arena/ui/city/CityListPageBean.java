/*
 * Page state for a city list: the selected city id, search text, parent city id and loaded cities,
 * each with a starting value.
 */
package com.ixreren.arena.ui.city;

import com.ixreren.arena.data.model.SportCity;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

public class CityListPageBean extends IxrerenPageBean {

    public long selectedCityId = -1;

    public String searchKeyword = "";

    public long parentCityId = -10;

    public List<SportCity> cities = new ArrayList<>();

}
