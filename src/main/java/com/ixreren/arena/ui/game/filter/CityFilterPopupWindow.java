/*
 * Shows a full-screen drop-down list of cities under an anchor view and reports the chosen city
 * and district through GameFilterPopupWindowCallBack. show() fills the list from BaseDataHelper on
 * first use, then drops the popup below the anchor. A tap on a city records it in selectedCity. If
 * district filtering is on and the city is not SportCity.ALLCITY, the paired
 * DistrictViewPopupWindow opens for that city, and its onDistrictChosen closes this popup and
 * reports the pair. Otherwise this popup closes at once and reports ALL_DISTRICT. Callers can
 * preset selectedCity and selectedDistrict before show() to restore an earlier choice.
 */
package com.ixreren.arena.ui.game.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.SportCity;
import com.ixreren.arena.data.model.SportDistrict;
import com.ixreren.arena.tools.BaseDataHelper;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.city.CityListAdapter;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.widget.IndexHTRecycleView;
import com.ixreren.framework.widget.recyclerview.RecyclerItemClickListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

public class CityFilterPopupWindow extends PopupWindow implements DistrictViewPopupWindow.OnMyDismissListener {

    private Context context;
    private IndexHTRecycleView recycleView;
    private View anchorView;

    private GameFilterPopupWindowCallBack callBack;
    private CityListAdapter adapter;
    private List<SportCity> cities = new ArrayList<>();
    /**
     * When false, a city tap ends the selection at once with ALL_DISTRICT, and neither
     * handleCitySelected nor showDistrictPopup opens the district popup; the flag is also passed
     * to the adapter's display options.
     */
    private boolean useDistrictFilter = true;
    /**
     * Created once in initView with this window as its listener, so its district choice comes back
     * through onDistrictChosen.
     */
    private DistrictViewPopupWindow districtPopup;
    /**
     * Defaults to SportCity.ALLCITY; handleCitySelected and showDistrictPopup compare it by id,
     * not by reference.
     */
    private SportCity selectedCity = SportCity.ALLCITY;
    private SportDistrict selectedDistrict = SportDistrict.ALL_DISTRICT;

    public interface GameFilterPopupWindowCallBack {
        void onCityDistrictSelected(SportCity city, SportDistrict district);
    }

    public CityFilterPopupWindow(Context context, View anchorView, boolean useDistrictFilter,
                                 GameFilterPopupWindowCallBack callBack) {
        this.context = context;
        this.anchorView = anchorView;
        this.useDistrictFilter = useDistrictFilter;
        this.callBack = callBack;

        initView();
    }

    private void initView() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        setAnimationStyle(R.style.StadiumFilterAnim);

        View view = View.inflate(context, R.layout.game_filter_layout, null);
        recycleView = (IndexHTRecycleView) view.findViewById(R.id.list);
        recycleView.setCanLoadMore(false);
        recycleView.setCanRefresh(false);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A negative position has no city behind it, so it is ignored rather than
                        // passed to cities.get.
                        if (position >= 0) {
                            selectedCity = cities.get(position);
                            // Moves the adapter's highlight to the tapped city before deciding
                            // whether to close or open the district step; adapter is assigned when
                            // the cities load, which is also when rows first exist to be tapped.
                            adapter.setSelectedCityId(selectedCity.getId());
                            handleCitySelected(selectedCity);
                        }
                    }
                })
        );

        setContentView(view);

        districtPopup = new DistrictViewPopupWindow(context, anchorView, this);
    }


    private void handleCitySelected(SportCity city) {
        if (useDistrictFilter) {
            // Ids are compared, so any SportCity carrying ALLCITY's id counts as all cities and
            // skips the district step.
            if (city.getId() != SportCity.ALLCITY.getId()) {
                //加载区域
                districtPopup.setCityId(city.getId());
                // setCityId runs first because it resets the district popup's selection when the
                // city id changes; setting the district afterwards keeps the value held here.
                districtPopup.setSelectedDistrict(selectedDistrict);
                districtPopup.show();
            } else {
                dismiss();
                callBack.onCityDistrictSelected(city, SportDistrict.ALL_DISTRICT);
            }
        } else {
            dismiss();
            callBack.onCityDistrictSelected(city, SportDistrict.ALL_DISTRICT);
        }

    }

    /**
     * 读取城市列表
     */
    private void loadCities() {
        // A non-empty list means the cities were loaded on an earlier show, so the adapter is
        // reused and, where it applies, the district step reopens for the remembered city.
        if (!CommonUtil.isEmpty(cities)) {
            showDistrictPopup();
            return;
        }

        // Asynchronous: show() drops the popup right away, and the list is filled when this
        // callback arrives. The adapter and both item decorations are built here, once per load
        // that returns cities.
        BaseDataHelper.getInstance().loadCities(new BaseDataHelper.CityFinishCallback() {
            @Override
            public void onCitiesLoaded(List<SportCity> sportCity) {
                cities.clear();
                cities.addAll(sportCity);
                // Passes the cities list itself, which the click handler also indexes by position.
                adapter = new CityListAdapter(context, cities, R.layout.activity_city_list_item, R.layout.activity_city_list_header);
                adapter.setSelectedCityId(selectedCity.getId());
                adapter.setDisplayOptions(false, true, useDistrictFilter);
                recycleView.setAdapter(adapter);
                recycleView.addItemDecoration(RecycleViewDividerFactory.createDivider(context));
                recycleView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showDistrictPopup() {
        // Reopens the district step only for a specific city with filtering on. Posting with a 200
        // ms delay on the main looper means it runs after show() has called showAsDropDown, since
        // show() calls loadCities first.
        if(useDistrictFilter && selectedCity.getId() != SportCity.ALLCITY.getId()){
            // 延迟弹出区域选择
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    districtPopup.setCityId(selectedCity.getId());
                    districtPopup.setSelectedDistrict(selectedDistrict);
                    districtPopup.show();
                }
            }, 200);
        }
    }

    public void show() {
        loadCities();
        // Runs after loadCities, so a delayed district popup opens over this one.
        showAsDropDown(anchorView);
    }

    /**
     * Only the city is replaced; the remembered district stays as it was.
     */
    public void setSelectedCity(SportCity city) {
        selectedCity = city;
    }

    public void setSelectedCityAndDistrict(SportCity city, SportDistrict district){
        selectedCity = city;
        selectedDistrict = district;
    }

    @Override
    public void onDistrictChosen(SportDistrict district) {
        dismiss();
        callBack.onCityDistrictSelected(selectedCity, district);
    }
}
