/*
 * Fills a two-sided stats table for a ListView. Each row shows one home player on the left and one
 * guest player on the right, with number, name, score, assists and rebounds. setStatistics stores
 * both lists and sets the row count to the longer list, but never fewer than DEFAULT_ROW_COUNT.
 * getView then fills each side from its list, or blanks that side when the list has no entry at
 * that position.
 */
package com.ixreren.arena.ui.game.paster;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.BasketballStatistics;

import java.util.List;

public class BasketballDataAdapter extends BaseAdapter {
    /**
     * Minimum number of rows, so that a short or empty table still shows a full board.
     */
    public static final int DEFAULT_ROW_COUNT = 5;//默认多少行
    private List<BasketballStatistics> firstTeamStats;//球队1 基本统计数据
    private List<BasketballStatistics> secondTeamStats;//球队2 基本统计数据
    private int rowCount = DEFAULT_ROW_COUNT;//默认多少行

    public BasketballDataAdapter() {
    }

    /**
     * 设置基本数据
     */
    public void setStatistics(List<BasketballStatistics> firstTeamStats, List<BasketballStatistics> secondTeamStats) {
        this.firstTeamStats = firstTeamStats;
        this.secondTeamStats = secondTeamStats;

        //最大值作为列表的总条数
        this.rowCount = DEFAULT_ROW_COUNT;
        if (firstTeamStats != null && firstTeamStats.size() > rowCount) {
            rowCount = firstTeamStats.size();
        }
        if (secondTeamStats != null && secondTeamStats.size() > rowCount) {
            rowCount = secondTeamStats.size();
        }
        if (rowCount < DEFAULT_ROW_COUNT) {
            rowCount = DEFAULT_ROW_COUNT;
        }

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return rowCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Uses the ViewHolder pattern: a new row caches its ten TextViews in a tag, and a recycled
     * convertView reads them back instead of searching again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paster_basketball_data, null);
            holder = new ViewHolder();

            holder.firstNo = (TextView) convertView.findViewById(R.id.item_paster_basketball_data_no_1);
            holder.firstName = (TextView) convertView.findViewById(R.id.item_paster_basketball_data_name_1);
            holder.firstScore = (TextView) convertView.findViewById(R.id.item_paster_basketball_data_score_1);
            holder.firstAssist = (TextView) convertView.findViewById(R.id.item_paster_basketball_data_assist_1);
            holder.firstBackboard = (TextView) convertView.findViewById(R.id.item_paster_basketball_data_backboard_1);

            holder.secondNo = (TextView) convertView.findViewById(R.id.item_paster_basketball_data_no_2);
            holder.secondName = (TextView) convertView.findViewById(R.id.item_paster_basketball_data_name_2);
            holder.secondScore = (TextView) convertView.findViewById(R.id.item_paster_basketball_data_score_2);
            holder.secondAssist = (TextView) convertView.findViewById(R.id.item_paster_basketball_data_assist_2);
            holder.secondBackboard = (TextView) convertView.findViewById(R.id.item_paster_basketball_data_backboard_2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //行分段颜色
        convertView.setBackgroundColor(((position % 2) == 0) ? 0xff272727 : 0xff1d1d1d);


        // A side with fewer entries than this row index is blanked. Setting empty text matters
        // because a recycled row would otherwise keep the previous player's values.
        if (firstTeamStats != null && firstTeamStats.size() > position) {//有数据
            BasketballStatistics stats1 = firstTeamStats.get(position);
            holder.firstNo.setText(stats1.getPlayerNumber());
            holder.firstName.setText(stats1.getPlayerName());
            holder.firstScore.setText(stats1.getScore());
            holder.firstAssist.setText(stats1.getAssist());
            holder.firstBackboard.setText(stats1.getBackboard());
        } else {//无数据
            holder.firstNo.setText("");
            holder.firstName.setText("");
            holder.firstScore.setText("");
            holder.firstAssist.setText("");
            holder.firstBackboard.setText("");
        }

        if (secondTeamStats != null && secondTeamStats.size() > position) {//有数据
            BasketballStatistics stats2 = secondTeamStats.get(position);
            holder.secondNo.setText(stats2.getPlayerNumber());
            holder.secondName.setText(stats2.getPlayerName());
            holder.secondScore.setText(stats2.getScore());
            holder.secondAssist.setText(stats2.getAssist());
            holder.secondBackboard.setText(stats2.getBackboard());
        } else {//无数据
            holder.secondNo.setText("");
            holder.secondName.setText("");
            holder.secondScore.setText("");
            holder.secondAssist.setText("");
            holder.secondBackboard.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        TextView firstNo;
        TextView firstName;
        TextView firstScore;
        TextView firstAssist;
        TextView firstBackboard;
        TextView secondNo;
        TextView secondName;
        TextView secondScore;
        TextView secondAssist;
        TextView secondBackboard;
    }
}
