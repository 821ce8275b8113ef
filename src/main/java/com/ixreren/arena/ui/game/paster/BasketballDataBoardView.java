/*
 * A basketball version of the data board: it adds a ListView with a two-team player table to the
 * shared title and close handling. initViews runs inside the base-class constructor and creates
 * the adapter and the title helper. setData first lets the base class fill in the title, then
 * passes the home and guest statistics lists to the adapter.
 */
package com.ixreren.arena.ui.game.paster;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.BasketballStatistics;
import com.ixreren.arena.ui.game.paster.helper.BundleHelper;
import com.ixreren.arena.ui.game.paster.helper.PasterTitleHelper;

import java.util.ArrayList;

/**
 * 篮球数据板
 */

public class BasketballDataBoardView extends DataBoardView {
    /**
     * Assigned in initViews during the superclass constructor. It has no initializer, so the value
     * survives; adding an initializer such as "= null" would erase the adapter once the superclass
     * constructor returns.
     */
    private BasketballDataAdapter adapter;

    public BasketballDataBoardView(Context context) {
        super(context);
    }

    public BasketballDataBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasketballDataBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        listView = (ListView) view.findViewById(R.id.view_paster_basketball_data);
        adapter = new BasketballDataAdapter();
        listView.setAdapter(adapter);

        // titleHelper must be assigned here, because DataBoardView.setData uses it without
        // checking for null.
        titleHelper = new PasterTitleHelper(view);//标题辅助
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_paster_basketball_databoard;
    }

    @Override
    public void setData(Bundle data) {
        // The title goes first, then the table; the player lists come from the same bundle through
        // BundleHelper.
        super.setData(data);

        ArrayList<BasketballStatistics> homeStatistics = BundleHelper.getHomeData(data);
        ArrayList<BasketballStatistics> guestStatistics = BundleHelper.getGuestData(data);

        adapter.setStatistics(homeStatistics, guestStatistics);
    }
}
