/*
 * A drop-down PopupWindow that filters a stadium list by city, district and a live-only switch,
 * editing a shared StadiumListPageBean in place. showAt snapshots the bean's current filter and
 * restores the last applied grid and switch state. District taps and the switch then write
 * regionId and keyword straight into the bean, while a city change is held in currentCity until
 * the finish button is pressed. applyFilter dismisses the popup, records the applied state and
 * reports through the callback whether anything differs from the snapshot; when it does, the city
 * is also persisted to SharedPreferences.
 */
package com.ixreren.arena.ui.stadium;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.SportDistrict;
import com.ixreren.arena.widget.SwitchButton;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.SharedPreferencesUtils;

import java.util.List;

/**
 * dropdown to filter stadium list.
 */
public class StadiumFilterView extends PopupWindow implements View.OnClickListener {
    /**
     * 保存的城市 Id
     */
    public static final String saveCityIdKey = "key_save_city_id";

    /**
     * 保存的城市名字
     */
    public static final String saveCityNameKey = "key_save_city_name";

    /**
     * Receives the pending city id and name when the city row is tapped; if it is left null, the
     * tap does nothing.
     */
    public OnSelectCityClickListener cityClickListener;

    StadiumFilterViewCallback callback;

    private int outerPadding = DeviceUtil.dpToPxValue(15.0f);
    private int itemSpacing = DeviceUtil.dpToPxValue(19.0f);
    private int rowSpacing = DeviceUtil.dpToPxValue(7.5f);

    /**
     * Grid index of the applied district choice: -1 means the standalone 全部 view and 0 the 全部 item
     * placed first in the grid. showAt feeds it back to selectDistrict.
     */
    private int selectedIndex = -1;
    /**
     * Switch state at the last applyFilter or reset; showAt restores it and hasFilterChanged
     * compares it against the snapshot.
     */
    private boolean savedSwitchOn = false;

    private Context context;

    private View cityParentView;
    private TextView cityCurrentView;
    private TextView allDistrictView;// “全部”选项，有区域列表时隐藏，改为在 GridLayout 中作为第一项添加
    private SwitchButton switchButton;
    private GridLayout districtGrid;

    private StadiumListPageBean pageBean;

    public StadiumFilterView(Context context, StadiumListPageBean pageBean) {
        super(context);
        this.context = context;
        this.pageBean = pageBean;
        initView();
    }

    /**
     * Grid item taps, where the tag holds the item's position set in setDistricts. Re-tapping the
     * item that is already selected is ignored.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!view.isSelected()) {
                Integer tag = (Integer) view.getTag();
                selectDistrict(tag.intValue());
            }
        }
    };

    /**
     * Taps on the standalone 全部 view, ignored when it is already selected.
     */
    private View.OnClickListener allClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!view.isSelected()) {
                view.setSelected(true);
                selectDistrict(-1);
            }
        }
    };

    /**
     * Marks only the grid child at index as selected and clears the others. An index of -1 leaves
     * every grid child unselected, selects the standalone 全部 view and sets regionId to 0.
     */
    private void selectDistrict(int index) {
        int count = districtGrid.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = districtGrid.getChildAt(i);
            child.setSelected(index == i);
            if (index == i) {
                allDistrictView.setSelected(false);
                // Reads the id from pageBean.districts by grid position, so that list must follow
                // the grid's order, with 全部 (id 0) at position 0.
                pageBean.regionId = pageBean.districts.get(index).getId();
            }
        }
        if (index == -1) {
            pageBean.regionId = 0;
            allDistrictView.setSelected(true);
        }
    }

    private void initView() {
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and outside touch enabled, a touch outside the popup dismisses it.
        setFocusable(true);//设置PopupWindow可获得焦点
        setOutsideTouchable(true);// 设置PopupWindow外部可点击
        setAnimationStyle(R.style.StadiumFilterAnim);

        View contentView = View.inflate(context, R.layout.stadium_filter_layout, null);
        districtGrid = (GridLayout) contentView.findViewById(R.id.container_district);
        cityParentView = contentView.findViewById(R.id.city_current_parent);
        cityParentView.setOnClickListener(this);
        cityCurrentView = (TextView) contentView.findViewById(R.id.city_current);
        switchButton = (SwitchButton) contentView.findViewById(R.id.filter_switch_btn);
        switchButton.switchOn(false);
        switchButton.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChanged(SwitchButton switchButton, boolean isSwithOn) {
                // Live filtering is carried as a keyword: on sets "直播" and off clears it.
                // loadSavedState reads it back by the same string.
                pageBean.keyword = isSwithOn ? "直播" : "";
            }
        });
        allDistrictView = (TextView) contentView.findViewById(R.id.filter_district_all);
        LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) allDistrictView.getLayoutParams();
        // Three items per row share the screen width minus both outer paddings and four spacings.
        // For example, with a 1080 px screen, 45 px padding and 57 px spacing: (1080 − 90 − 228) /
        // 3 = 254 px.
        itemParams.width = (DeviceUtil.getScreenWidth(context) - outerPadding * 2 - itemSpacing * 4) / 3;
        itemParams.height = DeviceUtil.dpToPxValue(35.0f);
        allDistrictView.setLayoutParams(itemParams);
        allDistrictView.setText("全部");
        allDistrictView.setSelected(true);
        allDistrictView.setOnClickListener(allClickListener);
        contentView.findViewById(R.id.finsh_filter).setOnClickListener(this);
        setContentView(contentView);
    }

    private SportDistrict createAllDistrict() {
        SportDistrict sportDistrict = new SportDistrict();
        sportDistrict.setId(0);
        sportDistrict.setName("全部");
        return sportDistrict;
    }

    private int findSelectedIndex() {
        int index = -1;
        int count = districtGrid.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = districtGrid.getChildAt(i);
            if (child.isSelected()) {
                index = i;
                break;
            }
        }
        return index;
    }

    private long savedRegionId = -100;
    private String savedCityName = "";
    private boolean savedLiveOn;

    private void loadSavedState() {
        savedCityName = pageBean.cityName;
        // regionId 0 is mapped to -1 both here and in hasFilterChanged, so the comparison uses the
        // same mapping on both sides.
        savedRegionId = pageBean.regionId == 0 ? -1 : pageBean.regionId;
        savedLiveOn = "直播".equals(pageBean.keyword);
    }

    /**
     * 用户是否有切换城市、区域、直播按钮
     *
     * @return true 过滤栏改变了
     */
    private boolean hasFilterChanged() {
        // Changed if the pending city name, the region id or the applied switch state differs from
        // the snapshot taken in showAt. The city id alone is not compared.
        return !savedCityName.equals(currentCity)
                || savedRegionId != (pageBean.regionId == 0 ? -1 : pageBean.regionId)
                || savedLiveOn != savedSwitchOn;
    }

    private String currentCity;
    private Long currentCityId;

    /**
     * 点击完成过滤。
     * 页面根据过滤之后回调的参数，更新原有数据
     */
    private void applyFilter() {
        // Grid and switch keep their state after dismiss, so the selectedIndex and savedSwitchOn
        // read here are what the next showAt restores.
        dismiss();
        selectedIndex = findSelectedIndex();
        savedSwitchOn = switchButton.isSwithOn();
        // Without a callback the city is neither committed nor persisted, though regionId and
        // keyword were already written while the popup was open.
        if (callback != null) {
            if (hasFilterChanged()) {
                pageBean.cityId = currentCityId;
                pageBean.cityName = currentCity;
                // The city is committed to the bean and persisted only when some part of the
                // filter changed.
                SharedPreferencesUtils.getInstance().putLong(StadiumFilterView.saveCityIdKey, currentCityId);
                SharedPreferencesUtils.getInstance().putString(StadiumFilterView.saveCityNameKey, currentCity);
                callback.onFilterResult(this, pageBean, true);

            } else {
                callback.onFilterResult(this, pageBean, false);
            }
        }
    }

    /**
     * 清空区域选项，显示并选中 '全部'。
     */
    public void clearDistricts() {
        // Removes the grid items and returns to the standalone 全部 view. regionId and selectedIndex
        // are left as they are.
        districtGrid.removeAllViews();
        allDistrictView.setVisibility(View.VISIBLE);
        allDistrictView.setSelected(true);
    }

    public void showAt(View anchor) {
        loadSavedState();
        // Runs after the snapshot and restores the grid to the last applied index, which also
        // rewrites regionId to match.
        selectDistrict(selectedIndex);
        switchButton.switchOn(savedSwitchOn);
        cityCurrentView.setText(pageBean.cityName);
        currentCity = pageBean.cityName;
        currentCityId = pageBean.cityId;
        showAsDropDown(anchor);

        // context is cast to Activity here, so it must be one. The whole window is dimmed to 0.7
        // alpha while the popup shows.
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    public interface OnSelectCityClickListener {
        /**
         * Receives the pending city, which may differ from pageBean's until the filter is applied.
         */
        void onCityClick(long currentCityId, String currentCityName);
    }

    public interface StadiumFilterViewCallback {
        /**
         * filterChanged is true only when hasFilterChanged found a difference. pageBean is the
         * same instance that the popup edits.
         */
        void onFilterResult(StadiumFilterView stadiumFilterView, StadiumListPageBean pageBean, boolean filterChanged);
    }

    public void setCityClickListener(OnSelectCityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public void setCallback(StadiumFilterViewCallback callback) {
        this.callback = callback;
    }

    /**
     * @param city 当前城市
     */
    public void setCurrentCity(String city, long cityId) {
        // Null or empty names are ignored. Only the label and the pending city change; pageBean
        // takes them in applyFilter.
        if (!TextUtils.isEmpty(city)) {
            cityCurrentView.setText(city);
            currentCityId = cityId;
            currentCity = city;
        }
    }

    public void setDistricts(List<SportDistrict> districts) {
        // A null list leaves the view unchanged. Otherwise the caller's list is modified: a 全部
        // entry with id 0 is inserted at index 0, so each item's tag and grid position equal its
        // list index.
        if (districts != null) {
            districtGrid.removeAllViews();
            allDistrictView.setVisibility(View.GONE);
            allDistrictView.setSelected(false);
            districts.add(0, createAllDistrict());//全部放在第一个

            selectedIndex = 0; // 默认选中全部 0（区域筛选时第一个选项）
            int size = districts.size();
            for (int i = 0; i < size; i++) {
                TextView item = (TextView) View.inflate(context, R.layout.stadium_filter_item_textview, null);
                item.setText(districts.get(i).getName());
                item.setSelected(i == 0);  //  默认选中全部
                item.setTag(i);
                item.setOnClickListener(itemClickListener);
                // Row-major placement, so item 4 goes to row 1, column 1.
                GridLayout.Spec rowSpec = GridLayout.spec(i / 3);//一共三列，计算行数
                GridLayout.Spec colSpec = GridLayout.spec(i % 3);//一共三列，计算列数
                GridLayout.LayoutParams itemParams = new GridLayout.LayoutParams(rowSpec, colSpec);
                itemParams.width = (DeviceUtil.getScreenWidth(context) - outerPadding * 2 - itemSpacing * 4) / 3;
                itemParams.height = DeviceUtil.dpToPxValue(35.0f);
                // Margins add up to four spacings per row (right of the first item, both sides of
                // the middle one, left of the last), which is exactly what the width formula
                // subtracts.
                if (i % 3 == 0) { // 每行第一个
                    itemParams.leftMargin = 0;
                    itemParams.rightMargin = itemSpacing;
                } else if ((i + 1) % 3 == 0) { // 每排最后一个
                    itemParams.leftMargin = itemSpacing;
                    itemParams.rightMargin = 0;
                } else {// 中间的
                    itemParams.leftMargin = itemSpacing;
                    itemParams.rightMargin = itemSpacing;
                }
                itemParams.topMargin = rowSpacing;
                itemParams.bottomMargin = rowSpacing;
                districtGrid.addView(item, itemParams);
            }
        }
    }

    /**
     * 重置过滤条件
     */
    public void reset() {
        // Clears the live keyword at once; no callback is fired.
        savedSwitchOn = false;
        switchButton.switchOn(false);
        pageBean.keyword = "";// 不使用直播 filter
        if (allDistrictView.getVisibility() == View.VISIBLE) {// 界面是 '全部' 样式，没有区域选项
            selectedIndex = -1;// 表示什么都没选中，用这个判断是否有过滤
            selectDistrict(selectedIndex);
        } else {
            // When the grid is shown its first item is 全部, so index 0 selects it and sets regionId
            // from that entry.
            selectedIndex = 0;
            selectDistrict(0);
        }
    }

    public boolean isDefaultFilter() {
        // Both -1 and 0 mean 全部. This reads the switch's live state rather than savedSwitchOn.
        return selectedIndex <= 0 && !switchButton.isSwithOn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_current_parent:
                if (cityClickListener != null) {
                    cityClickListener.onCityClick(currentCityId, currentCity);
                }
                break;
            case R.id.finsh_filter:
                applyFilter();
                break;
        }
    }
}
