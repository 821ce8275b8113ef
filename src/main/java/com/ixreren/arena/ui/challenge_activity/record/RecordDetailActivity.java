/*
 * Shows one card record with its comments. RecordCommentAdapter draws the record header and
 * comment rows; RecordDetailPresenter supplies the record and CommentPresenter the comments, and
 * both report back through the view callbacks here. The screen opens from an intent holding a
 * record and template, or only a mark id; onCreate resolves the mark id, builds the views and then
 * starts both loads. Scrolling near the end pages in more comments, gated by the loading flag and
 * hasMore. Posting, praising, sharing and deleting are driven from the input box and the adapter
 * callbacks, and each changed record is posted on the default EventBus.
 */
package com.ixreren.arena.ui.challenge_activity.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.data.model.Comment;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.arena.ui.card.share.CardShareActivity;
import com.ixreren.arena.ui.card.share.CardSharePageBean;
import com.ixreren.arena.ui.comment.CommentContract;
import com.ixreren.arena.ui.comment.CommentPresenter;
import com.ixreren.arena.ui.praise.PraiseHelper;
import com.ixreren.arena.widget.CenterHintEditTextV2;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.SafeUtil;
import com.ixreren.framework.widget.RealScrollRecycleView;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecordDetailActivity extends ArenaBaseActivity implements RecordDetailView,
        CommentContract.View {
    /**
     * These are the intent extra keys. The mark id travels as a string and is parsed in onCreate.
     */
    private static final String EXTRA_RECORD = "record";
    private static final String EXTRA_TEMPLATE = "template";
    private static final String EXTRA_MARK_ID = "mark_id";
    private static final String EXTRA_IS_MY_RECORD = "isMyRecord";

    /**
     * Without the isMyRecord extra, ownership defaults to false, so share and delete stay hidden.
     */
    public static Intent createIntent(Context context, CardRecord record, CardTemplate template) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra(EXTRA_RECORD, record);
        intent.putExtra(EXTRA_TEMPLATE, template);
        return intent;
    }

    /**
     * The isOperable argument is stored under the isMyRecord key and becomes this screen's
     * ownership flag.
     */
    public static Intent createMyRecordIntent(Context context,
                                              CardRecord record,
                                              CardTemplate template,
                                              boolean isOperable) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra(EXTRA_RECORD, record);
        intent.putExtra(EXTRA_TEMPLATE, template);
        intent.putExtra(EXTRA_IS_MY_RECORD, isOperable);
        return intent;
    }

    /**
     * Only the id is passed, and the record and template arrive later through showRecordDetail.
     */
    public static Intent createIntentByMarkId(Context context, String markId) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra(EXTRA_MARK_ID, markId);
        return intent;
    }

    private CenterHintEditTextV2 commentInput;

    private RecordCommentAdapter commentAdapter;

    private RecordDetailPresenter recordPresenter;
    private CommentPresenter commentPresenter;

    private LinearLayout contentView;
    private View emptyView;
    private RealScrollRecycleView recyclerView;

    /**
     * A markId of 0 means no id was supplied; onCreate then takes it from the record.
     */
    private int markId;
    private CardRecord record;
    private CardTemplate template;

    private boolean isMyRecord = false;

    /**
     * hasMore stays true until a page shorter than 20 arrives in setData.
     */
    private boolean hasMore = true;
    private boolean loading = false;

    /**
     * 提示信息View，点击后重新加载评论
     */
    private LinearLayout createMessageView(int id, String msg) {
        LinearLayout v = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        v.setLayoutParams(layoutParams);
        TextView textView = (TextView) View.inflate(this, R.layout.view_message, null);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
        textView.setText(msg);
        textView.setGravity(Gravity.CENTER);
        // The text gets x80 padding above and below, with the icon drawn on top of the message.
        textView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.x80), 0, getResources().getDimensionPixelSize(R.dimen.x80));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(textParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!loading) {
                    commentPresenter.refresh();
                }

            }
        });
        v.addView(textView);
        return v;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_detail;
    }

    @Override
    public void onCommentPosted(int commentNum) {
        // The count from the presenter is stored on the record and the record is posted on
        // EventBus. The send button, disabled in onFrameInput, is re-enabled here.
        record.commentNum = commentNum;
        EventBus.getDefault().post(record);
        commentInput.setSendBtnEnable(true);
    }

    @Override
    public void showRecord(CardRecord record) {
        // The content and pictures are blanked before binding, so the header hides the description
        // and picture and bindOperations hides delete. this.record and this.template are left
        // unchanged.
        record.content = "";
        record.pictures.clear();
        commentAdapter.setRecord(record);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRecordDetail(CardTemplate template, CardRecord record) {
        // A null record switches to the empty view but is still handed to the adapter, which then
        // skips the header body.
        this.record = record;
        this.template = template;
        if (this.record != null) {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);

            EventBus.getDefault().post(this.record);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
        commentAdapter.setRecord(this.record);
        commentAdapter.setTemplate(this.template);
        if (this.template != null) {
            // The comment presenter's business name follows the template title once the template
            // is known.
            commentPresenter.setBizName(this.template.title);
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setData(boolean isEntire, List<Comment> data) {
        // For example, a page of 20 comments keeps paging on, while a page of 12 marks the end.
        hasMore = data.size() >= 20;
        if (isEntire) {
            commentAdapter.replaceAll(data);
        } else {
            commentAdapter.appendAll(data);
        }
        // getDataCount is read after the replace or append, so the empty footer shows only when no
        // comments exist at all.
        if (commentAdapter.getDataCount() == 0) {
            commentAdapter.setFooterView(createMessageView(R.drawable.ico_common_no_data, getResources().getString(R.string.message_data_empty_type_comment)));
        } else {
            commentAdapter.setFooterView(null);
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setViewState(int action) {
        // Only action 0 is handled: it shows the failure footer, whose tap retries, and clears the
        // list.
        if (action == 0) {
            commentAdapter.setFooterView(createMessageView(R.drawable.ico_common_load_fail, "评论加载失败了\n点击重新加载"));
            commentAdapter.clear();
        }
    }

    @Override
    public void showLoading() {
        // loading is true from showLoading until showContent. It blocks loadMore and the retry taps
        // from firing again in between.
        loading = true;
    }

    @Override
    public void showLoadError() {
        // The empty view appears only while no record is shown, so a failed reload keeps an
        // already visible record.
        if (record == null) {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after isMyRecord is read, because the adapter captures ownership at construction.
     */
    public void initViews() {
        commentInput = (CenterHintEditTextV2) findViewById(R.id.center_et_comment);
        TextView errorMessage = (TextView) findViewById(R.id.tv_error_message);
        errorMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reloads both the record and the first page of comments.
                recordPresenter.loadRecordDetail(markId);
                commentPresenter.refresh();
            }
        });
        findViewById(R.id.go_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.scrollToPosition(0);
            }
        });
        // The whole container around the error text is toggled as the empty view.
        emptyView = (View) errorMessage.getParent();
        contentView = (LinearLayout) findViewById(R.id.area_content);
        recyclerView = (RealScrollRecycleView) findViewById(R.id.recycler_view);

        // 设置recycle view属性
        commentAdapter = new RecordCommentAdapter(this, isMyRecord);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // For example, with 30 items and position 25 last visible, 30 - 25 = 5 is within
                // five of the end, so a page is requested.
                if (hasMore && ((totalItemCount - lastVisibleItem) <= 5 || ((totalItemCount - lastVisibleItem) == 0 && totalItemCount > visibleItemCount))) {
                    // loading stops duplicate requests, and the data count check stops paging
                    // before the first page has filled the list.
                    if (!loading && commentAdapter.getDataCount() > 0) {
                        commentPresenter.loadMore();
                    }
                }
                // The back-to-top button appears once the last visible position reaches 10.
                if (lastVisibleItem >= 10) {
                    findViewById(R.id.go_top).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.go_top).setVisibility(View.GONE);
                }
            }
        });
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createInsetDivider(this));

        // 回复事件输入框状态回调事项
        commentInput.setInputFrameOpenedListener(new CenterHintEditTextV2.OnInputFrameOpenedListener() {
            @Override
            public void onFrameOpen() {
            }

            @Override
            public void onFrameInput(String content) {
                //如果点的回复按钮，则判断检查是否符合回复规范
                if (TextUtils.isEmpty(content)) {
                    CommonUtil.showToast("评论内容不能为空");
                    return;
                } else if (content.length() > 120) {
                    CommonUtil.showToast("评论内容不能超过120字");
                    return;
                }
                commentPresenter.sendComment(content);
                // The send button stays disabled until onCommentPosted or resetInputStatus
                // re-enables it, which blocks double submits.
                commentInput.setSendBtnEnable(false);
            }

            @Override
            public void onFrameCancel() {
            }
        });
        commentAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.onItemClickListener<Comment>() {

            @Override
            public void onItemClick(int position, Comment item) {
                // Tapping a comment makes the next post a reply to it, shows the author's alias as
                // the hint, and scrolls that comment into view.
                commentPresenter.setReplyToId(item.commentId);
                commentInput.setTextHint(MessageFormat.format("回复@{0}:", item.alias));
                commentInput.openEdit();
                recyclerView.scrollToPositionSmooth(position);
            }
        });

        // 设置用户操作监听
        commentAdapter.setOpListener(new RecordCommentAdapter.OnMyRecordOpListener() {
            @Override
            public void onShare(CardRecord record) {
                if (isMyRecord) {
                    CardSharePageBean page = new CardSharePageBean();
                    page.template = template;
                    page.record = record;

                    // For secondType 1004 the share page also carries progress, the template goal
                    // as the target and countSum as the finished count.
                    if (template.secondType == 1004) {
                        CardDetail card = new CardDetail();
                        card.target = template.goal;
                        card.finishedCount = record.countSum;
                        page.detail = card;
                    }

                    startActivity(CardShareActivity.newIntent(RecordDetailActivity.this,
                            page.template,
                            page.record,
                            page.detail,
                            page.getShareText()));
                }
            }

            @Override
            public void onDelete(final CardRecord record) {
                // Deletion runs only after the user confirms in the two-button dialog; cancelling
                // just closes it.
                if (isMyRecord) {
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
                                    recordPresenter.deleteRecord(record);
                                    dialog.dismissAllowingStateLoss();
                                }
                            })
                            .build()
                            .show(RecordDetailActivity.this);
                }
            }

            @Override
            public void onPraise(final CardRecord record) {
                // A second tap on a record already praised does nothing.
                if (!record.hasPraised) {
                    final PraiseHelper helper = new PraiseHelper<>(RecordDetailActivity.this,
                            String.valueOf(record.markId),
                            4);
                    helper.addPraise(RecordDetailActivity.this, new OnBusRegister() {
                        @Override
                        public void onRegister(BusinessExchangeModel.Builder builder) {
                            builder.addCallback(new ViewCallback() {
                                @Override
                                public void onSuccess(ResultModel resultModel) {
                                    // On success the count is copied from the helper's page bean,
                                    // the header is redrawn and the record is posted on EventBus.
                                    record.praiseNum = helper.getPageBean().praiseNum;
                                    record.hasPraised = true;
                                    commentAdapter.setRecord(record);
                                    commentAdapter.notifyDataSetChanged();

                                    EventBus.getDefault().post(record);
                                }

                                @Override
                                public void onStart(ResultModel resultModel) {

                                }

                                @Override
                                public void onFailed(ResultModel resultModel) {

                                }

                                @Override
                                public void onCancel(ResultModel resultModel) {

                                }
                            });
                            Bus.sendRequest(builder.build());
                        }
                    });
                }
            }
        });
    }

    @Override
    public void showContent() {
        // showContent clears the flag that showLoading set, which allows paging and retries again.
        loading = false;
    }

    @Override
    public void hideInput() {
        commentInput.closeInputFrame();
        commentInput.resetStatus();
        // Resetting the reply id to 0 clears the target chosen by tapping a comment.
        commentPresenter.setReplyToId(0);
    }

    @Override
    public void resetInputStatus() {
        commentInput.setSendBtnEnable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 获取传入参数
        record = getIntent().getParcelableExtra(EXTRA_RECORD);
        template = getIntent().getParcelableExtra(EXTRA_TEMPLATE);
        // A missing or unparsable id is treated as 0 by the checks that follow.
        markId = SafeUtil.tryParseToInt(getIntent().getStringExtra(EXTRA_MARK_ID));
        isMyRecord = getIntent().getBooleanExtra(EXTRA_IS_MY_RECORD, false);

        // With no record, template or id there is nothing to load, so the screen closes.
        if (template == null && record == null && markId == 0) {
            finish();
            return;
        }

        // With only a record supplied, its markId keys both presenters.
        if (markId == 0) {
            markId = record.markId;
        }

        // The views are built before the presenters start, because their callbacks use
        // commentAdapter and the other views.
        initViews();

        // 获取战绩详情
        recordPresenter = new RecordDetailPresenter();
        recordPresenter.loadRecordDetail(markId);
        recordPresenter.attachView(this);

        // 获取评论
        commentPresenter = new CommentPresenter(String.valueOf(markId), template != null ? template.title : "", false, 8);
        commentPresenter.attachView(this);
        commentPresenter.refresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the comment input is open, back only closes it and the screen stays.
            if (!commentInput.isInputDialogDismiss()) {
                commentInput.resetStatus();
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A record already on hand is redrawn each time the screen resumes, which also posts it on
        // EventBus again.
        if (record != null) {
            showRecordDetail(template, record);
        }
    }
}
