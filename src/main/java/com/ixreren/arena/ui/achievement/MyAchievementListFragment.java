/*
 * Shows the user's own achievements in a three-column grid, or a full-width empty-state row when
 * there are none. Loading is lazy: onLazyLoad asks MyAchievementListPresenter to load, and its
 * success callback calls showAchievements, which replaces the adapter contents outright. Unlike
 * the full list, these items carry no header, and the other two view methods do nothing. Taps open
 * the host activity's detail dialog.
 */
package com.ixreren.arena.ui.achievement;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Achievement;
import com.ixreren.arena.ui.base.ArenaMvpFragment;
import com.ixreren.arena.ui.flexible.ArenaFlexibleAdapter;
import com.ixreren.arena.ui.flexible.StateViewItem;
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.Preconditions;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class MyAchievementListFragment extends ArenaMvpFragment implements AchievementListContract.View ,FlexibleAdapter.OnItemClickListener{

    protected ArenaFlexibleAdapter adapter;
    private RecyclerView.RecycledViewPool recycledViewPool;

    @BindView(R.id.rv_list)
    protected RecyclerView mRecyclerView;

    private void addAchievements(List<Achievement> achievements){

        List<AbstractFlexibleItem> items = new ArrayList<>();
        for(int i = 0 ; i < achievements.size(); i ++){
            Achievement achievement = achievements.get(i);
            // With no header, the achievements form one continuous grid.
            AchievementItem achievementItem = new AchievementItem(achievement, null);
            items.add(achievementItem);
        }
        // All items are added in one call at the end of the adapter.
        adapter.addItems(adapter.getItemCount(), items);
    }

    public static MyAchievementListFragment newInstance() {
        Bundle args = new Bundle();
        MyAchievementListFragment fragment = new MyAchievementListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public void showAchievements(ArrayList<Achievement> achievements) {
        // Clearing first makes each load replace the list, so repeated loads do not pile up.
        adapter.clearAll();
        addAchievements(achievements);

        // Needs the GridLayoutManager set in initViews; the span lookup is replaced on every call.
        final GridLayoutManager layoutManager = ((GridLayoutManager) mRecyclerView.getLayoutManager());

        // the empty-state view spans the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Every position gets the full 3 columns while the list is empty or holds an
                // empty-state item; otherwise each achievement takes 1 column, so 5 achievements
                // lay out as 3 then 2.
                if (adapter.isEmpty() || adapter.getItemCountOfTypes(R.layout.item_empty_view) != 0) {
                    return 3;
                }
                return 1;
            }
        });

        // Added after the lookup is set; the lookup is asked at layout time, so the empty-state
        // item still gets the full row.
        if(adapter.isEmpty()){
            adapter.addItem(0,new StateViewItem(StateViewItem.STATE_EMPTY_ACHIEVEMENT));
        }
    }

    @Override
    protected void onLazyLoad(boolean isFirst) {
        ((AchievementListContract.Presenter) presenter).loadAchievements();
    }

    @Override
    public void refreshAdapter() {

    }

    @Override
    public void showFeaturedAchievements(ArrayList<Achievement> achievements) {

    }

    protected AchievementListContract.Presenter createAchievementPresenter() {
        return new MyAchievementListPresenter();
    }

    @Override
    protected Presenter createPresenter() {
        return createAchievementPresenter();
    }

    @Override
    public boolean onItemClick(int position) {
        IFlexible iFlexible = adapter.getItem(position);
        if (iFlexible instanceof AchievementItem) {
            // Wraps the tapped achievement in a one-item list; the host activity must implement
            // NewAchievementContract.View for the cast below.
            Achievement achievement = (Achievement) ((AchievementItem) iFlexible).getModel();
            ArrayList<Achievement> achievements = new ArrayList<>();
            achievements.add(achievement);
            ((NewAchievementContract.View) activity).showAchievements(achievements);
        }
        // False leaves the item's activated state unchanged.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArenaFlexibleAdapter(this);
        Preconditions.checkNotNull(adapter);
    }

    @Override
    protected void initViews() {
        SmoothScrollGridLayoutManager manager = new SmoothScrollGridLayoutManager(activity, 3);
        Preconditions.checkNotNull(manager);
        mRecyclerView.setLayoutManager(manager);
        // Uses the pool shared with the other tab when one was set before the views were built.
        if(recycledViewPool != null){
            mRecyclerView.setRecycledViewPool(recycledViewPool);
        }
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.partial_simple_list;
    }

}
