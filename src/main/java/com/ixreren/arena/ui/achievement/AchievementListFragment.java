/*
 * Shows every achievement in a three-column grid, with a full-width header row above each group.
 * Loading is lazy: onLazyLoad clears the pending items and asks AchievementListPresenter to load,
 * which then calls showFeaturedAchievements, showAchievements and refreshAdapter in that order.
 * The two show calls only collect items into the items list, and refreshAdapter appends the
 * collected batch to the adapter. Tapping an achievement forwards it to the host activity's
 * dialog.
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
import com.ixreren.framework.mvp.Presenter;
import com.ixreren.framework.util.Preconditions;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class AchievementListFragment extends ArenaMvpFragment implements AchievementListContract.View ,FlexibleAdapter.OnItemClickListener{

    protected ArenaFlexibleAdapter adapter;
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Pending items built by addItems; they reach the adapter only through refreshAdapter.
     */
    private ArrayList<AbstractFlexibleItem> items = new ArrayList<>();

    @BindView(R.id.rv_list)
    protected RecyclerView mRecyclerView;


    private void addItems(String type,List<Achievement> achievements){

        // One header object is shared by every item from this call, so the whole batch is grouped
        // under it; an empty list adds nothing, not even the header.
        AchievementItem.AchievementItemHeader header = new AchievementItem.AchievementItemHeader(type);
        for(int i = 0 ; i < achievements.size(); i ++){
            Achievement achievement = achievements.get(i);
            AchievementItem achievementItem = new AchievementItem(achievement, header);
            items.add(achievementItem);
        }
    }

    public static AchievementListFragment newInstance() {
        Bundle args = new Bundle();
        AchievementListFragment fragment = new AchievementListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public void showAchievements(ArrayList<Achievement> achievements) {
        addItems("", achievements);
    }

    @Override
    protected void onLazyLoad(boolean isFirst) {
        items.clear();
        ((AchievementListContract.Presenter) presenter).loadAchievements();
    }

    @Override
    public void refreshAdapter() {
        // Appends at the current end, so the featured batch, which the presenter queues first,
        // comes before the full list.
        adapter.addItems(adapter.getItemCount(), items);
    }

    @Override
    public void showFeaturedAchievements(ArrayList<Achievement> achievements) {
        addItems("", achievements);
    }

    protected AchievementListContract.Presenter createAchievementPresenter() {
        return new AchievementListPresenter();
    }

    @Override
    protected Presenter createPresenter() {
        return createAchievementPresenter();
    }

    @Override
    public boolean onItemClick(int position) {
        IFlexible iFlexible = adapter.getItem(position);
        if (iFlexible instanceof AchievementItem) {
            Achievement achievement = (Achievement) ((AchievementItem) iFlexible).getModel();
            // Wraps the single achievement in a list for the dialog; the host activity must
            // implement NewAchievementContract.View for the cast below.
            ArrayList<Achievement> achievements = new ArrayList<>();
            achievements.add(achievement);
            ((NewAchievementContract.View) activity).showAchievements(achievements);

        }
        // Returning false tells the adapter not to change the item's activated state.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArenaFlexibleAdapter(this);
        // Makes the adapter display header items, which the grid below sizes to a full row.
        adapter.showAllHeaders();
        Preconditions.checkNotNull(adapter);
    }

    @Override
    protected void initViews() {
        SmoothScrollGridLayoutManager manager = new SmoothScrollGridLayoutManager(activity, 3);
        // headers span the full row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {

                // Example: a header followed by seven achievements lays out as the header row,
                // then rows of 3, 3 and 1.
                return adapter.getItem(i) instanceof AchievementItem.AchievementItemHeader ? 3 : 1;
            }
        });
        Preconditions.checkNotNull(manager);
        mRecyclerView.setLayoutManager(manager);
        // The shared pool is optional; without setRecycledViewPool the list keeps its own.
        if(recycledViewPool != null){
            mRecyclerView.setRecycledViewPool(recycledViewPool);
        }
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        // Attaching here lets the presenter call back into this fragment when its load finishes.
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.partial_simple_list;
    }

}
