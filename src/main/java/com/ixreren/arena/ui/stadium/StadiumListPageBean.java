/*
 * A mutable holder passed to the stadium requests. Its public fields carry paging, city, keyword,
 * district, sport and sort parameters in, and its stadiums and districts lists carry results back
 * for the fragment to read.
 */
package com.ixreren.arena.ui.stadium;

import com.ixreren.arena.data.model.SportCity;
import com.ixreren.arena.data.model.SportDistrict;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.tools.DictionaryItem;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

public class StadiumListPageBean extends IxrerenPageBean{
    /**
     * Pages are counted from 1.
     */
    public int pageIndex = 1;
    /**
     * Stays -1 until a city is resolved.
     */
    public long cityId = StadiumListFragment.DEFAULT_CITY_ID;
    public String keyword = "";
    public String districtName = "";
    public String sportType = "";
    /**
     * Matches the threshold of 20 that the fragment uses to decide whether more pages exist.
     */
    public int pageSize = 20;
    public String sortOrder = "distance";
    public long regionId;
    public int isReady;

    public List<SportCity> cities = new ArrayList<>();
    public List<Stadium> stadiums = new ArrayList<>();
    public List<SportDistrict> districts = new ArrayList<>();
    public List<DictionaryItem> dictionaryItems = new ArrayList<>();
    public String cityName = "";

    public StadiumListPageBean() {
    }

}
