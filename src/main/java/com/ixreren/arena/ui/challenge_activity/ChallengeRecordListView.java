/*
 * Shows a list of challenge records in a two-column grid, where adapter position 0 takes a full
 * row with no spacing and every later position takes one column. setRecords must supply the
 * activity before any item binds or is clicked, because binding reads activityInfo.secondType and
 * clicks read its fields to build the detail screen's template. Tapping an item stores its
 * position and opens the detail screen. While the view is attached, any CardRecord posted on the
 * default EventBus replaces the entry at that stored position. Tapping the praise count sends a
 * praise request, and on success the record and, if it still shows that record, the holder are
 * updated.
 */
package com.ixreren.arena.ui.challenge_activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Activity;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.challenge_activity.record.RecordDetailActivity;
import com.ixreren.arena.ui.praise.PraiseHelper;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerViewTmp;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChallengeRecordListView extends HTRecyclerViewTmp {

    /**
     * Holds the activity from the latest setRecords call; binding and item clicks read it.
     */
    private Activity activityInfo;

    private MyAdapter recordAdapter;

    public ChallengeRecordListView(Context context) {
        super(context);
        setUpList();
    }

    public ChallengeRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpList();
    }

    public ChallengeRecordListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpList();
    }

    /**
     * Position of the last tapped item, read later by updateRecord when an event arrives.
     */
    int selectedPosition;

    /**
     * Writes into whatever entry now sits at selectedPosition, so the list must still hold the
     * tapped record there when the event arrives.
     */
    private void updateRecord(CardRecord cardRecord) {
        recordAdapter.set(selectedPosition, cardRecord);
    }

    private void setUpList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 returns 2 and fills the whole row, so positions 1 and 2 share the
                // next row, 3 and 4 the row after, and so on.
                return position == 0 ? 2 : 1;
            }
        });
        setLayoutManager(layoutManager);
        setCanRefresh(false);
        addDecoration(new RecyclerView.ItemDecoration() {
            // Converted once when the decoration is created and reused for every offset call.
            int spacing = DeviceUtil.dpToPxValue(10.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int adapterPosition = parent.getChildAdapterPosition(view);
                if(adapterPosition == 0) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                } else {
                    // Since position 0 fills a row, odd positions land in the left column and even
                    // ones in the right. If spacing is 30 px, position 1 gets left 30 and right
                    // 15, and position 2 gets left 15 and right 30, so the outer edges get 30 and
                    // the gap between columns is 15 + 15 = 30.
                    if (adapterPosition % 2 != 0) {
                        outRect.left = spacing;
                        outRect.right = spacing / 2;
                    } else {
                        outRect.left = spacing / 2;
                        outRect.right = spacing;
                    }
                    // The first row of cells gets a full top gap below the full-width item. Later
                    // rows get half on top, which adds to the half bottom of the row above to make
                    // one full spacing.
                    if(adapterPosition == 1 || adapterPosition == 2) outRect.top = spacing;
                    else outRect.top = spacing / 2;
                    outRect.bottom = spacing / 2;
                }
            }
        });
        // Starts with an empty list; setRecords fills it by appending.
        recordAdapter = new MyAdapter(getContext(), new ArrayList<CardRecord>(), R.layout.act_heart_item_layout);
        setAdapter(recordAdapter);
        setListeners();
    }

    private void setListeners() {
        recordAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<CardRecord>() {
            @Override
            public void onItemClick(int position, CardRecord record) {
                // Kept so that a CardRecord event sent back later updates this entry.
                selectedPosition = position;
                // The detail screen gets a template built from the activity's types and name, not
                // from the record.
                CardTemplate template = new CardTemplate();
                template.firstType = activityInfo.firstType;
                template.secondType = activityInfo.secondType;
                template.title = activityInfo.activeName;
                getContext().startActivity(RecordDetailActivity.createIntent(getContext(), record, template));
            }
        });

        setExternalOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //如果要图片加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Fresco.getImagePipeline().resume();
                }
                //如果正在滑动,就停止加载图片
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Fresco.getImagePipeline().pause();
                }
            }
        });
    }

    /**
     * Empties the list only; activityInfo and selectedPosition keep their values.
     */
    public void clearRecords() {
        recordAdapter.clearData();
    }

    public void addHeaderView(View headerView) {
        recordAdapter.setHeaderView(headerView);
    }

    /**
     * Appends rather than replaces, so call clearRecords first to show a new set. With a null or
     * empty list nothing is added, but the activity is still replaced.
     */
    public void setRecords(List<CardRecord> records, Activity activity) {
        this.activityInfo = activity;
        if(!CommonUtil.isEmpty(records)) recordAdapter.appendAll(records);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means events are only received while
        // the view is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CardRecord cardRecord) {
        updateRecord(cardRecord);
    }

    private class MyAdapter extends BaseRecyclerViewAdapter<CardRecord> {

        public MyAdapter(Context context, List<CardRecord> data, int itemLayoutId) {
            super(context, data, itemLayoutId);
        }

        @Override
        protected void bindItemViewHolder(final RecyclerViewHolder holder, final int position) {
            // Here position indexes the adapter's data list directly.
            final CardRecord record = data.get(position);
            if(!CommonUtil.isEmpty(record.pictures)) {
                holder.loadImageWithSize(R.id.heart_img, record.pictures.get(0), 200, 200);
            }
            holder.loadImageUrl(R.id.heart_user_avatar, record.userPhotoUrl);
            holder.setTextString(R.id.heart_user_name, record.userName);

            // The day-count title is shown only when the activity's secondType is 1003; for any
            // other value it is hidden.
            if(activityInfo.secondType == 1003) {
                holder.setTextString(R.id.title, String.format("坚持挑战第%s天", record.totalDays));
                holder.setVisibility(R.id.title, View.VISIBLE);
            }
            else holder.setVisibility(R.id.title, View.GONE);
            holder.setTextString(R.id.praise_count, String.valueOf(record.praiseNum));
            if(record.hasPraised) {
                holder.setTextCompoundDrawables(R.id.praise_count, R.drawable.ico_praise_comment_on, 0, 0, 0);
            }
            else {
                holder.setTextCompoundDrawables(R.id.praise_count, R.drawable.ico_praise_comment_off, 0, 0, 0);
            }

            if(record.commentNum > 0) {
                holder.setTextString(R.id.comment_count, String.valueOf(record.commentNum));
                holder.setVisibility(R.id.comment_count, View.VISIBLE);
            } else holder.setVisibility(R.id.comment_count, View.GONE);

            // Tags the item view with the record it now shows, so the async praise callback can
            // tell whether the holder has since been rebound to another record.
            holder.itemView.setTag(R.id.praise_count, record);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reads the record from data at tap time rather than using the captured
                        // one.
                        itemClickListener.onItemClick(position, data.get(position));
                    }
                }
            });

            holder.setClickListener(R.id.praise_count, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An already-praised record ignores taps; there is no way to remove a praise
                    // here.
                    if(record.hasPraised) return;
                    final PraiseHelper helper = new PraiseHelper<>(ChallengeRecordListView.this, String.valueOf(record.markId), 4);
                    helper.addPraise(context, new OnBusRegister() {
                        @Override
                        public void onRegister(BusinessExchangeModel.Builder builder) {
                            builder.addCallback(new ViewCallback() {
                                @Override
                                public void onStart(ResultModel result) {

                                }

                                @Override
                                public void onSuccess(ResultModel result) {
                                    // The record itself is updated even if its holder was
                                    // recycled, so the next bind shows the new count and icon.
                                    record.praiseNum = helper.getPageBean().praiseNum;
                                    record.hasPraised = true;
                                    // Stops here if the holder now shows a different record, so
                                    // that item's count is not overwritten.
                                    if (holder.itemView.getTag(R.id.praise_count) != record) return;
                                    holder.setTextString(R.id.praise_count, String.valueOf(record.praiseNum));
                                    if(record.hasPraised) {
                                        holder.setTextCompoundDrawables(R.id.praise_count, R.drawable.ico_praise_comment_on, 0, 0, 0);
                                    }
                                    else {
                                        holder.setTextCompoundDrawables(R.id.praise_count, R.drawable.ico_praise_comment_off, 0, 0, 0);
                                    }
                                }

                                @Override
                                public void onFailed(ResultModel result) {

                                }

                                @Override
                                public void onCancel(ResultModel result) {

                                }
                            });
                            // The request is sent only after the callback is attached to the
                            // builder.
                            Bus.sendRequest(builder.build());
                        }
                    });
                }
            });
        }
    }

}
