/*
 * Lays out per-player basketball statistics as rows of columns, with a team header row built from
 * the same column list. The column list set through setColumns decides, when each holder is
 * created, which tagged cells a row gets; binding then fills each cell found by its tag. Every
 * created row registers a listener on the header scroll view given to bindHeaderScrollView, so
 * scrolling the header scrolls each row's horizontal scroll view to the same position. Team names
 * supplied by putTeamNames label the header rows.
 */
package com.ixreren.arena.ui.game.statistics;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.span.DraweeSpanStringBuilder;
import com.facebook.drawee.span.SimpleDraweeSpanTextView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.BasketballShowColumn;
import com.ixreren.arena.data.model.BasketballStatistics;
import com.ixreren.arena.data.model.RankLevel;
import com.ixreren.arena.data.model.Team;
import com.ixreren.arena.widget.TTFTextView;
import com.ixreren.arena.widget.listview.HTHorizontalScrollView;
import com.ixreren.framework.util.ReflectionUtil;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BasketballStatisticsAdapter extends BaseRecyclerViewAdapter<BasketballStatistics> {

    private static final String TAG = "BasketballStatisticsAdapter";

    HTHorizontalScrollView headerScrollView;
    /**
     * Read both when holders are created and when rows are bound; changing the list after holders
     * exist does not change their cells, which were added at creation.
     */
    private List<BasketballShowColumn> columns = new ArrayList<>();

    public ArrayMap<String, String> teamNames = new ArrayMap<>();   //<teamId, teamname>

    /**
     * Width in px of every header cell and data cell; the same value is used for both so the
     * columns line up vertically.
     */
    int columnWidth;

    /**
     * Starts with an empty data list. Data rows use the player-statistics layout, and header rows
     * use the header layout set as the empty layout.
     */
    public BasketballStatisticsAdapter(Context context) {

        super(context, new ArrayList<BasketballStatistics>());

        this.itemLayoutId = R.layout.item_basketball_player_statistics;
        this.emptyLayoutId = R.layout.item_basketball_player_statistics_header;
        columnWidth = context.getResources().getDimensionPixelSize(R.dimen
                .item_team_score_width);
    }

    /**
     * Builds one data cell, tagged with the column's keyEnName so bindItemViewHolder can find it.
     * The level column gets a span-capable text view that can hold an icon; every other column
     * gets a TTFTextView at the larger text size.
     */
    private View createColumnView(BasketballShowColumn column) {
        View view;
        if (column.keyEnName.equals("level")) {
            SimpleDraweeSpanTextView textView = new SimpleDraweeSpanTextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimensionPixelSize(R.dimen.font_size_12));
            textView.setTextColor(context.getResources().getColor(R.color.color_555555));
            textView.setTag(column.keyEnName);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout
                    .LayoutParams.MATCH_PARENT));
            view = textView;
        } else {
            TTFTextView textView = new TTFTextView(context);
            textView.setTypeface(4);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimensionPixelSize(R.dimen.font_size_18));
            textView.setTextColor(context.getResources().getColor(R.color.color_555555));
            textView.setTag(column.keyEnName);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout
                    .LayoutParams.MATCH_PARENT));
            view = textView;
        }
        return view;
    }

    /**
     * Adds cells only for shown columns, in list order, to the row's statistics area. Header and
     * data rows use the same order, so a column's label and its data cell sit at the same
     * horizontal offset.
     */
    private void addColumns(View view, boolean isHeader) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_statistics_area);
        for (int i = 0; i < columns.size(); i++) {
            BasketballShowColumn column = columns.get(i);
            if (column.isShown()) {
                if (isHeader) {
                    linearLayout.addView(createHeaderColumnView(column));
                } else {
                    linearLayout.addView(createColumnView(column));
                }
            }
        }
    }

    private View createHeaderColumnView(BasketballShowColumn column) {
        TextView textView = new TextView(context);
        textView.setTextAppearance(context, R.style.text_10_888888);
        textView.setTag(column.keyEnName);
        textView.setText(column.keyCnName);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout
                .LayoutParams.MATCH_PARENT));
        return textView;
    }

    @Override
    public long getDataItemId(int position) {
        // Rows of the same team share an id, the absolute hash of the team id; an absent item gets
        // 0.
        return getItem(position) == null ? 0 : Math.abs(getItem(position).getTeamId().hashCode());
    }

    @Override
    public RecyclerViewHolder createEmptyViewHolder(ViewGroup parent) {
        RecyclerViewHolder holder = null;
        if (emptyLayoutId != 0) {
            View itemView = LayoutInflater.from(context).inflate(emptyLayoutId, parent, false);
            HTHorizontalScrollView scrollView = (HTHorizontalScrollView) itemView.findViewById(R
                    .id.horizontalScrollView);
            HTHorizontalScrollView.OnScrollChangedListener onScrollChangedListener = new
                    OnScrollChangedListenerImp(scrollView);
            // headerScrollView must already be set through bindHeaderScrollView, or this throws.
            // The header row's own scroll view then follows the header's scroll position.
            headerScrollView.AddOnScrollChangedListener(onScrollChangedListener);
            //装载列数
            addColumns(itemView, true);
            holder = new RecyclerViewHolder(context, itemView);
        }

        return holder;
    }

    @Override
    public RecyclerViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        HTHorizontalScrollView scrollView = (HTHorizontalScrollView) itemView.findViewById(R.id
                .horizontalScrollView);
        HTHorizontalScrollView.OnScrollChangedListener onScrollChangedListener = new
                OnScrollChangedListenerImp(scrollView);
        // Each data row also subscribes to the header scroll view, so all rows scroll horizontally
        // together with it.
        headerScrollView.AddOnScrollChangedListener(onScrollChangedListener);
        //装载列数
        addColumns(itemView, false);
        return new RecyclerViewHolder(context, itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindEmptyViewHolder((RecyclerViewHolder) holder, position);
    }

    public void bindHeaderScrollView(View view) {
        headerScrollView = (HTHorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
    }

    /**
     * Takes the header's new scroll x and y and smoothly scrolls this row's own scroll view to
     * them; the old-position arguments are ignored.
     */
    class OnScrollChangedListenerImp implements HTHorizontalScrollView.OnScrollChangedListener {

        HTHorizontalScrollView scrollView;

        public OnScrollChangedListenerImp(HTHorizontalScrollView scrollView) {

            this.scrollView = scrollView;
        }

        @Override
        public void onScrollChanged(int x, int y, int ox, int oy) {
            scrollView.smoothScrollTo(x, y);
        }
    }

    /**
     * Keys are team ids, matched later against each item's getTeamId in onBindEmptyViewHolder;
     * calling again with the same ids overwrites the names.
     */
    public void putTeamNames(Team home, Team guest) {
        teamNames.put(home.teamId, home.getTeamName(Team.HOME_TEAM));
        teamNames.put(guest.teamId, guest.getTeamName(Team.GUEST_TEAM));
    }

    @Override
    public void bindItemViewHolder(RecyclerViewHolder holder, int position) {
        BasketballStatistics item = getItem(position);

        if (item != null) {
            holder.setTextString(R.id.playerName, item.getPlayerNameWithPlayerNumber());
            for (int i = 0; i < columns.size(); i++) {
                BasketballShowColumn column = columns.get(i);
                if ("level".equalsIgnoreCase(column.keyEnName) && column.isShown()) {
                    SimpleDraweeSpanTextView
                            textView = (SimpleDraweeSpanTextView) holder.getItemView()
                            .findViewWithTag(column.keyEnName);
                    // Starts as the text 无, which stays when the level is 0 or below. For a
                    // positive level, the icon for that level is loaded through Fresco into a 45
                    // by 45 px image span at character index 0, with a default achievement image
                    // as the placeholder until it loads.
                    DraweeSpanStringBuilder ssb = new DraweeSpanStringBuilder("无");
                    if (item.getLevel() > 0) {
                        GenericDraweeHierarchy hierarchy =
                                GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                                        .setPlaceholderImage(R.drawable.pic_default_achievement)
                                        .build();
                            AbstractDraweeController
                                    controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(RankLevel.getLevelIcon(item.getLevel(), false))
                                    .build();
                            ssb.setImageSpan(context, hierarchy, controller, 0, 45, 45, false, 2);
                    }
                    textView.setGravity(Gravity.CENTER);
                    textView.setDraweeSpanStringBuilder(ssb);
                } else {
                    if (column.isShown()) {
                        // Every other shown column gets the item's property named by keyEnName,
                        // read through ReflectionUtil and set on the cell with that tag.
                        holder.setTextByTag(column.keyEnName, ReflectionUtil.getPropertyValue(item, column.keyEnName));
                    }
                }
            }
        }
    }

    /**
     * Call this before holders are created, since cells are added per column only at creation.
     */
    public void setColumns(List<BasketballShowColumn> columns) {
        this.columns = columns;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Header rows reuse the empty-view layout and its column labels.
        return createEmptyViewHolder(parent);
    }

    @Override
    public void onBindEmptyViewHolder(RecyclerViewHolder holder, int position) {
        BasketballStatistics basketballStatistics = getItem(position);
        if (null != basketballStatistics) {
            String header = "球员统计";
            // If no name was put for this team id, teamName is null, and Java string concatenation
            // makes the header end with the text null after the dash.
            String teamName = teamNames.get(getItem(position).getTeamId());
            header += " - " + teamName;
            holder.setTextString(R.id.header_team_name, header);

            // Only the first header sits flush at the top; later headers get an x20 top margin
            // that separates the team sections.
            if (position != 0) {
                holder.setTopMargin(R.id.container, context.getResources()
                        .getDimensionPixelSize(R.dimen.x20));
            } else {
                holder.setTopMargin(R.id.container, 0);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }
}
