/*
 * Turns a list of cities into a sectioned list and answers the side letter index. Every data
 * change goes through refresh, which may insert the country entry, rebuilds the section table and
 * notifies the view. The section table holds, for each distinct first letter in list order, the
 * position of its first city. getDataItemId gives each row its letter as a number, and
 * onBindEmptyViewHolder turns the same letter into the header title.
 */
package com.ixreren.arena.ui.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.SectionIndexer;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.SportCity;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表：按拼音首字母分组（粘性头部），右侧字母索引。
 * pinyin "#" 为定位城市，"$" 为全国，"*n" 为热门城市，其余按首字母。
 * 列表与调用方共用，显示“全国”时它被插入到该列表中，因此位置与调用方的列表一致。
 */
public class CityListAdapter extends BaseRecyclerViewAdapter<SportCity> implements SectionIndexer {

    private long selectedCityId = -1;
    private boolean showLocatedCity;
    private boolean showCountry;
    private boolean showDistrictArrow;

    private String[] sections = new String[0];
    private List<Integer> sectionPositions = new ArrayList<>();

    public CityListAdapter(Context context, List<SportCity> data, int itemLayoutId, int headerLayoutId) {
        super(context, data, itemLayoutId, headerLayoutId);
        buildSections();
    }

    /**
     * @param showLocatedCity   首项为定位城市
     * @param showCountry       显示“全国”
     * @param showDistrictArrow 城市后显示箭头（选中后还要选区域）
     */
    public void setDisplayOptions(boolean showLocatedCity, boolean showCountry, boolean showDistrictArrow) {
        this.showLocatedCity = showLocatedCity;
        this.showCountry = showCountry;
        this.showDistrictArrow = showDistrictArrow;
        refresh();
    }

    /**
     * Only stores the id and does not notify, so rows already on screen keep their colour until
     * they are bound again.
     */
    public void setSelectedCityId(long selectedCityId) {
        this.selectedCityId = selectedCityId;
    }

    public void setData(ArrayList<SportCity> cities) {
        // When the caller passes the adapter's own list, clearing it would empty both, so the copy
        // is skipped and only the regrouping runs.
        if (data != cities) {
            data.clear();
            data.addAll(cities);
        }
        refresh();
    }

    /**
     * 列表内容变化后重新分组并刷新
     */
    public void refresh() {
        // The contains check stops a later refresh from inserting ALLCITY a second time; with the
        // located city first (pinyin "#") it goes at index 1, otherwise at 0.
        if (showCountry && !data.isEmpty() && !data.contains(SportCity.ALLCITY)) {
            int index = showLocatedCity && "#".equals(data.get(0).getPinyin()) ? 1 : 0;
            data.add(index, SportCity.ALLCITY);
        }
        buildSections();
        notifyDataSetChanged();
    }

    /**
     * @return 第一个该 id 的城市的位置，找不到时 -1
     */
    public int getPositionById(long cityId) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == cityId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A city without pinyin falls into "#"; otherwise the upper-cased first character is the
     * section, so "*2" and "*5" both land in "*".
     */
    private static String sectionOf(SportCity city) {
        String pinyin = city.getPinyin();
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        return pinyin.substring(0, 1).toUpperCase();
    }

    private static String titleOf(String section) {
        switch (section) {
            case "#":
                return "定位城市";
            case "$":
                return "全国";
            case "*":
                return "热门城市";
            default:
                return section;
        }
    }

    /**
     * Sections follow order of first appearance and are not sorted, so the data must already be
     * grouped: letters A, A, B, A give sections [A, B] at positions [0, 2], and the last A row
     * counts as B.
     */
    private void buildSections() {
        List<String> names = new ArrayList<>();
        sectionPositions.clear();
        for (int i = 0; i < data.size(); i++) {
            String section = sectionOf(data.get(i));
            if (!names.contains(section)) {
                names.add(section);
                sectionPositions.add(i);
            }
        }
        sections = names.toArray(new String[names.size()]);
    }

    @Override
    protected void bindItemViewHolder(RecyclerViewHolder holder, int position) {
        SportCity city = data.get(position);
        holder.setTextString(R.id.city_name, city.getName());
        boolean selected = city.getId() == selectedCityId;
        holder.setTextColor(R.id.city_name, context.getResources().getColor(selected ? R.color.main : R.color.text_primary));
        holder.setVisibility(R.id.city_arrow, showDistrictArrow && city.getId() != SportCity.ALLCITY.getId() ? View.VISIBLE : View.GONE);
    }

    @Override
    public long getDataItemId(int position) {
        // The section's first character as a number ('B' gives 66) is the row's id, so all rows of
        // one section share it.
        return sectionOf(data.get(position)).charAt(0);
    }

    @Override
    public void onBindEmptyViewHolder(RecyclerViewHolder holder, int position) {
        holder.setTextString(R.id.city_header, titleOf(sectionOf(data.get(position))));
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range indexes are clamped: with starts [0, 5, 9], index 7 gives 9 and -1 gives 0.
        if (sectionPositions.isEmpty()) {
            return 0;
        }
        return sectionPositions.get(Math.max(0, Math.min(sectionIndex, sectionPositions.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        // Keeps the last section starting at or before the position; with starts [0, 5, 9],
        // position 6 gives 1.
        int section = 0;
        for (int i = 0; i < sectionPositions.size(); i++) {
            if (sectionPositions.get(i) <= position) {
                section = i;
            }
        }
        return section;
    }
}
