/*
 * Lists the user's card records page by page. onCreate sets up a recycler that only loads more and
 * fetches page 1; requestRecordList sends CardSender's request and appends pageBean.records on
 * success, and loadNextPage advances pageIndex. MyAdapter binds each row according to its
 * secondType and handles praise, delete and share. A confirmed delete goes back to the activity,
 * which on success blanks the row's content and pictures instead of removing the row. The index of
 * the last tapped row is kept so that a CardRecord event can replace that row.
 */
package com.ixreren.arena.ui.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.card.share.CardShareActivity;
import com.ixreren.arena.ui.card.share.CardSharePageBean;
import com.ixreren.arena.ui.challenge_activity.record.RecordDetailActivity;
import com.ixreren.arena.ui.praise.PraiseHelper;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.BaseActivity;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.recyclerview.HolderViewUtils;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的打卡记录Activity
 */

public class MyCardRecordListActivity extends ArenaBaseActivity {

    /**
     * Shared by the request and its callbacks: pageIndex chooses the page to fetch, and records
     * holds the page just returned, which onSuccess appends.
     */
    private MyCardRecordListPageBean pageBean = new MyCardRecordListPageBean();

    private HTRecyclerView recyclerView;

    private MyAdapter adapter;

    /**
     * Index of the row last tapped, set by the item click listener and read by onEvent; it stays 0
     * until a row is tapped.
     */
    private int position;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyCardRecordListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_card_record_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (HTRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createSpacerDivider(MyCardRecordListActivity.this));
        // Pull-to-refresh is off and onRefresh is empty, so after the first load, new pages come
        // only from load-more through loadNextPage.
        recyclerView.setCanRefresh(false);
        recyclerView.setCanLoadMore(true);

        recyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                loadNextPage();
            }
        });

        // The adapter starts empty; rows arrive only through appendAll in requestRecordList's
        // success callback.
        adapter = new MyAdapter(this, new ArrayList<CardRecord>());
        recyclerView.setAdapter(adapter);
        adapter.setDeleteListener(new OnMyCardRecordDeleteListener() {
            @Override
            public void onRecordDelete(int position, CardRecord record) {
                deleteRecord(record, position);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<CardRecord>() {
            @Override
            public void onItemClick(int pos, CardRecord o) {
                if (o != null) {
                    // Saved before opening the detail screen so that onEvent knows which row to
                    // replace.
                    MyCardRecordListActivity.this.position = pos;
                    startActivity(RecordDetailActivity.createMyRecordIntent(MyCardRecordListActivity.this, o, CardTemplate.convert(o), true));
                }
            }
        });

        refreshData();
    }

    /**
     * Writes an incoming CardRecord into the adapter at the index saved on the last row tap.
     */
    @Subscribe
    public void onEvent(CardRecord cardRecord) {
        adapter.set(position, cardRecord);
    }

    /**
     * Asks CardSender to delete by markId. On success the row is not removed but blanked through
     * clearItemContent: a row with text and two pictures rebinds with both hidden and, having
     * neither, also loses its delete button. The waiting dialog is shown on start and dismissed on
     * success or failure.
     */
    private void deleteRecord(final CardRecord record, final int position) {
        CardSender.getInstance().deleteNote(this, record.markId, new OnBusRegister() {
            @Override
            public void onRegister(BusinessExchangeModel.Builder builder) {
                builder.addCallback(new ViewCallback() {
                    @Override
                    public void onStart(ResultModel result) {
                        HTWaitingDialog.show(MyCardRecordListActivity.this);
                    }

                    @Override
                    public void onSuccess(ResultModel result) {
                        HTWaitingDialog.dismiss(MyCardRecordListActivity.this);
                        adapter.clearItemContent(position);
                    }

                    @Override
                    public void onFailed(ResultModel result) {
                        CommonUtil.showToast("删除打卡记录失败");
                        HTWaitingDialog.dismiss(MyCardRecordListActivity.this);
                    }

                    @Override
                    public void onCancel(ResultModel result) {

                    }
                });
                // The request runs only once it is sent on the Bus, after its callback is
                // attached.
                Bus.sendRequest(builder.build());
            }
        });
    }


    /**
     * Resetting to page 1 makes onSuccess clear the adapter before appending. Only this path shows
     * the waiting dialog, though both callbacks dismiss it.
     */
    private void refreshData() {
        pageBean.pageIndex = 1;
        HTWaitingDialog.show(this);
        requestRecordList();
    }

    private void loadNextPage() {
        // The page is incremented before the request and is rolled back if the request fails.
        pageBean.pageIndex++;
        requestRecordList();
    }

    /**
     * The records and pageIndex read in the callbacks belong to pageBean, the same object passed
     * to getMyRecordList.
     */
    private void requestRecordList() {
        ResultModel result = CardSender.getInstance().getMyRecordList(this, pageBean);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(result);
        builder.addCallback(new SimpleViewCallback() {
            @Override
            public void onFailed(ResultModel result) {
                HTWaitingDialog.dismiss(MyCardRecordListActivity.this);
                // A failed first page shows the full error state. A later page only shows a toast
                // and steps pageIndex back: if page 3 fails, the index returns to 2 and the next
                // load-more asks for page 3 again.
                if (pageBean.pageIndex == 1) {
                    recyclerView.showState(HTRecyclerView.TYPE_ERROR);
                } else {
                    recyclerView.showState(HTRecyclerView.TYPE_TOAST);
                    pageBean.pageIndex--;
                }
                recyclerView.stopRefreshing(false);
            }

            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                HTWaitingDialog.dismiss(MyCardRecordListActivity.this);
                //清除原来数据(只要不是加载下一页就清)
                if (pageBean.pageIndex == 1) {
                    adapter.clear();
                }
                //微滚动的逻辑，一页20个，不够代表到底
                recyclerView.setCanLoadMore(pageBean.records.size() >= 20);
                adapter.appendAll(pageBean.records);
                //刷新成功
                recyclerView.stopRefreshing(true);
            }
        });
        Bus.sendRequest(builder.build());
    }


    /**
     * Callback the adapter uses to hand a confirmed delete back to the activity, with the row's
     * bind-time position and record.
     */
    public interface OnMyCardRecordDeleteListener {
        void onRecordDelete(int position, CardRecord record);
    }

    /**
     * Binds item_card_record rows. A per-secondType binder sets the title, content and extra_sign,
     * then shared code sets pictures, user info, comment and praise counts and the delete/share
     * bar.
     */
    private class MyAdapter extends BaseRecyclerViewAdapter<CardRecord> {

        private OnMyCardRecordDeleteListener deleteListener;

        public MyAdapter(Context context, List<CardRecord> list) {
            super(context, list);
            this.itemLayoutId = R.layout.item_card_record;
        }

        public void setDeleteListener(OnMyCardRecordDeleteListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        @Override
        protected void bindItemViewHolder(final RecyclerViewHolder holder, final int position) {
            final CardRecord record = getItem(position);

            // A null item leaves the holder as it was last bound.
            if (record == null) return;

            // secondType 1004, 1001 and 1003 pick the streak, match and simple binders; any other
            // value uses bindDefaultItem.
            switch (record.secondType) {
                case 1004:
                    bindStreakItem(holder, record);
                    break;
                case 1001:
                    bindMatchItem(holder, record);
                    break;
                case 1003:
                    bindSimpleItem(holder, record);
                    break;
                default:
                    bindDefaultItem(holder, record);
                    break;
            }

            bindPictures(holder, record.pictures);

            // The avatar is loaded only when a URL is present.
            if (!TextUtils.isEmpty(record.userPhotoUrl)) {
                holder.loadImageUrl(R.id.heart_item_avatar, record.userPhotoUrl);
            }

            holder.setTextString(R.id.heart_item_name, record.userName);
            holder.setTextString(R.id.heart_item_time, TimeUtils.formatRelativeTime(record.markDate));

            // The comment count is hidden for zero or negative values instead of showing 0.
            if (record.commentNum > 0) {
                holder.setVisibility(R.id.tv_comment_count, View.VISIBLE);
                holder.setTextString(R.id.tv_comment_count, String.valueOf(record.commentNum));
            } else {
                holder.setVisibility(R.id.tv_comment_count, View.GONE);
            }

            holder.setTextString(R.id.tv_praise_num, String.valueOf(record.praiseNum));
            holder.setTextCompoundDrawables(R.id.tv_praise_num,
                    record.hasPraised ? R.drawable.ico_praise_comment_on : R
                            .drawable.ico_praise_comment_off, 0, 0, 0);

            holder.setClickListener(R.id.tv_praise_num, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row that is already praised does nothing. Otherwise a PraiseHelper
                    // tied to this adapter sends the praise for the record's markId, and a failure
                    // leaves the row unchanged.
                    if (!record.hasPraised) {
                        final PraiseHelper helper = new PraiseHelper<>(MyAdapter.this,
                                String.valueOf(record.markId), 4);

                        helper.addPraise(MyAdapter.this.context, new OnBusRegister() {
                            @Override
                            public void onRegister(BusinessExchangeModel.Builder builder) {

                                builder.addCallback(new ViewCallback() {
                                    @Override
                                    public void onStart(ResultModel result) {

                                    }

                                    @Override
                                    public void onSuccess(ResultModel result) {
                                        // The count is taken from the helper's page bean instead
                                        // of being incremented locally. The rows are then rebound
                                        // so the record's current holder shows it.
                                        record.praiseNum = helper.getPageBean().praiseNum;
                                        record.hasPraised = true;
                                        MyAdapter.this.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailed(ResultModel result) {

                                    }

                                    @Override
                                    public void onCancel(ResultModel result) {

                                    }
                                });
                                Bus.sendRequest(builder.build());
                            }
                        });
                    }
                }
            });

            // isToday is true for any firstType other than 60, and only then is the delete and
            // share bar shown.
            boolean isToday = record.firstType != 60;
            if (isToday) {
                holder.setVisibility(R.id.del_share_parent, View.VISIBLE);
                if (TextUtils.isEmpty(record.content) && (record.pictures == null || record.pictures.isEmpty())) {
                    //如果没有图片和文字,只显示分享
                    holder.setVisibility(R.id.btn_delete, View.GONE);
                    // The listener is also cleared so that a holder reused from a deletable row
                    // keeps no old delete action.
                    holder.setClickListener(R.id.btn_delete, null);
                } else {
                    holder.setVisibility(R.id.btn_delete, View.VISIBLE);
                    holder.setClickListener(R.id.btn_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON)
                                    .setContent("确定要删除这条心情吗?")
                                    .setNegativeButtonName("取消")
                                    .setPositiveButtonName("确定")
                                    .setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                                        @Override
                                        public void onNegative(HTBaseDialog dialog) {
                                            dialog.dismissAllowingStateLoss();
                                        }
                                    })
                                    .setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
                                        @Override
                                        public void onPositiveClick(HTBaseDialog dialog) {
                                            // The position and record are those captured when the
                                            // row was bound; the dialog closes whether or not a
                                            // listener is set.
                                            if (deleteListener != null) {
                                                deleteListener.onRecordDelete(position, record);
                                            }
                                            dialog.dismissAllowingStateLoss();
                                        }
                                    })
                                    .build()
                                    .show((BaseActivity) context);
                        }
                    });
                }
                holder.setClickListener(R.id.btn_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shares the item at the bind-time position in the adapter's data list,
                        // not the captured record.
                        shareRecord(data.get(position));
                    }
                });
            } else {
                holder.setVisibility(R.id.del_share_parent, View.GONE);
            }
            // Whole-row taps go to the activity's item listener with the bind-time position, which
            // the activity stores for onEvent.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyAdapter.this.itemClickListener != null) {
                        MyAdapter.this.itemClickListener.onItemClick(position, record);
                    }
                }
            });
        }

        /**
         * Blanks a record in place instead of removing it: the pictures list is emptied and
         * content set to empty. The next bind then hides the picture and content and, with both
         * empty, the delete button.
         */
        public void clearItemContent(int pos) {
            CardRecord item = getItem(pos);
            if (item.pictures != null) {
                item.pictures.clear();
            }
            item.content = "";
            notifyDataSetChanged();
            notifyItemChanged(pos);
        }

        /**
         * Builds a CardSharePageBean only to compute its share text; the CardDetail carries just
         * target and finishedCount from the record.
         */
        private void shareRecord(CardRecord record) {
            CardSharePageBean pageBean = new CardSharePageBean();
            pageBean.template = CardTemplate.convert(record);
            pageBean.record = record;

            CardDetail detail = new CardDetail();
            detail.target = record.target;
            detail.finishedCount = record.finishedCount;
            pageBean.detail = detail;

            startActivity(CardShareActivity.newIntent(context, pageBean.template, pageBean.record, pageBean.detail, pageBean.getShareText()));
        }

        private void bindStreakItem(RecyclerViewHolder holder, CardRecord record) {
            // The title counts totalDays, and extra_sign receives a new TextView showing the
            // addGoal value.
            holder.setTextString(R.id.title, String.format("坚持「%s」第%s天", record.templateTitle, record.totalDays));

            holder.setVisibility(R.id.content, TextUtils.isEmpty(record.content) ? View.GONE : View.VISIBLE);
            holder.setTextString(R.id.content, record.content);

            RelativeLayout extraSignView = (RelativeLayout) holder.getView(R.id.extra_sign);
            TextView tv = new TextView(context);
            tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            tv.setTextAppearance(context, R.style.text_14_f5a623);
            tv.setText(String.format("本次完成：%s", record.addGoal));
            tv.setGravity(Gravity.CENTER);
            // Old children are removed first, so rebinding a recycled holder does not stack
            // labels.
            extraSignView.removeAllViews();
            extraSignView.addView(tv);
            extraSignView.setVisibility(View.VISIBLE);
        }

        private void bindMatchItem(RecyclerViewHolder holder, CardRecord record) {
            // Match rows count countSum instead of totalDays, and the address line is hidden when
            // the address is empty.
            holder.setTextString(R.id.title, String.format("坚持「%s」第%s场", record.templateTitle, record.countSum));
            holder.setTextString(R.id.address, String.format("比赛地点:%s", record.address));
            holder.setVisibility(R.id.address, TextUtils.isEmpty(record.address) ? View.GONE : View.VISIBLE);

            holder.setTextString(R.id.content, record.content);
            holder.setVisibility(R.id.content, !TextUtils.isEmpty(record.content) ? View.VISIBLE : View.GONE);

            RelativeLayout extraSignView = (RelativeLayout) holder.getView(R.id.extra_sign);
            TextView tv = new TextView(context);
            tv.setTextAppearance(context, R.style.text_16_6EAE2D);
            tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            // winlose values 1, 2 and 3 each set a one-character result; any other value leaves
            // the label empty while extra_sign stays visible.
            switch (record.winlose) {
                case 1:
                    tv.setText("胜");
                    break;
                case 2:
                    tv.setText("负");
                    break;
                case 3:
                    tv.setText("平");
                    break;
            }

            extraSignView.removeAllViews();
            tv.setGravity(Gravity.CENTER);
            extraSignView.addView(tv);
            extraSignView.setVisibility(View.VISIBLE);
        }

        /**
         * Gives the same output as bindDefaultItem: the title by totalDays, content hidden when
         * empty, and extra_sign hidden so that a label from a streak or match binding does not
         * linger.
         */
        private void bindSimpleItem(RecyclerViewHolder holder, CardRecord record) {
            holder.setTextString(R.id.title, String.format("坚持「%s」第%s天", record.templateTitle, record.totalDays));

            holder.setVisibility(R.id.content, TextUtils.isEmpty(record.content) ? View.GONE : View.VISIBLE);
            holder.setTextString(R.id.content, record.content);

            holder.setVisibility(R.id.extra_sign, View.GONE);
        }

        private void bindDefaultItem(RecyclerViewHolder holder, CardRecord record) {
            holder.setTextString(R.id.title, String.format("坚持「%s」第%s天", record.templateTitle, record.totalDays));

            holder.setVisibility(R.id.content, TextUtils.isEmpty(record.content) ? View.GONE : View.VISIBLE);
            holder.setTextString(R.id.content, record.content);

            holder.setVisibility(R.id.extra_sign, View.GONE);
        }

        /**
         * Only the first URL is shown, loaded at 100 by 100, and an empty list hides the picture
         * view.
         */
        private void bindPictures(RecyclerViewHolder holder, List<String> picUrls) {
            SimpleDraweeView pic = (SimpleDraweeView) holder.getView(R.id.pic);
            if (CommonUtil.isEmpty(picUrls)) {
                pic.setVisibility(View.GONE);
            } else {
                pic.setVisibility(View.VISIBLE);
                HolderViewUtils.loadImage(pic, picUrls.get(0), null, 100, 100, false);
            }
        }
    }
}
