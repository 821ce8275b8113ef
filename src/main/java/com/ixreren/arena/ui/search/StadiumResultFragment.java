/*
 * Result tab for stadiums. It fills the base list from pageBean.stadiums, asks
 * SearchSender.searchStadiums for further pages, and opens the stadium detail screen when a row is
 * clicked.
 */
package com.ixreren.arena.ui.search;

import android.content.Context;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.sender.SearchSender;
import com.ixreren.arena.ui.favorite.AdapterFavoriteStadium;
import com.ixreren.arena.ui.stadium.detail.StadiumDetailActivity;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

public class StadiumResultFragment extends ResultFragment<Stadium> {
    private static String TAG = "StadiumResultFragment";

    public StadiumResultFragment() {
        // Set in the constructor, so the name is ready when the pager uses it as a tab title,
        // before any view exists.
        typeName = "场馆";
    }

    public static StadiumResultFragment newInstance() {
        return new StadiumResultFragment();
    }

    @Override
    public void setPageBean(SearchPageBean pageBean) {
        super.setPageBean(pageBean);
        items.clear();
        items.addAll(pageBean.stadiums);
    }


    @Override
    protected void bindItemClick() {

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<Stadium>() {
            @Override
            public void onItemClick(int position, Stadium data) {
                startActivitySafely(StadiumDetailActivity.newIntent(activity, data));
            }
        });


    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return new MyAdapter(getActivity(), items, R.layout.favorite_stadium_item);
    }

    @Override
    protected ResultModel createResultModel() {
        return SearchSender.getInstance().searchStadiums(this, pageBean,pageIndex);
    }

    @Override
    protected void fillItems() {
        // Appends the stadiums that pageBean holds after a page request. onSuccess has already
        // cleared items when pageIndex is 1.
        items.addAll(pageBean.stadiums);
    }

    /**
     * Reuses the favorites stadium adapter with its delete mode switched off.
     */
    private class MyAdapter extends AdapterFavoriteStadium {

        public MyAdapter(Context context, List<Stadium> items, int layoutId) {
            super(context, items, layoutId);
            setDeleteMode(false);
        }
    }

}
