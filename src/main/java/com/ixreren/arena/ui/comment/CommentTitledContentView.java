/*
 * Renders a list of Comment objects as stacked rows under the title of a TitledContentView.
 * setComments stores the list and calls initContent, which clears contentContainer and rebuilds
 * one row per comment through createCommentView and bindComment. Each row shows the comment's
 * avatar, alias, relative time, text, praise count and icon, plus an optional quote. Tapping the
 * count of an unpraised comment sends a praise through PraiseHelper, and its Bus callback updates
 * the Comment object and the row. Tapping the row forwards the comment to the listener.
 */
package com.ixreren.arena.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.OnBusRegister;
import com.ixreren.arena.data.model.Comment;
import com.ixreren.arena.ui.praise.PraiseHelper;
import com.ixreren.arena.widget.HTWaitingDialog;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.ViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.contentwithtitle.TitledContentView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class CommentTitledContentView extends TitledContentView {

    private static String TAG = "CommentTitledContentView";
    /**
     * Starts empty, so initContent works before setComments; setComments may replace it with null,
     * which leaves the content area empty.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private OnCommentClickListener commentClickListener;

    public CommentTitledContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentTitledContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommentTitledContentView(Context context, String title) {
        super(context, title);
    }

    @Override
    public void initContent() {
        // Removing old rows first keeps repeated calls from stacking copies of the same comments.
        contentContainer.removeAllViews();
        if (this.comments != null) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            for (Comment comment : this.comments) {
                layout.addView(this.createCommentView(comment));
            }
            contentContainer.addView(layout);
        }
    }

    private View createCommentView(final Comment comment) {
        // Inflating without a parent ignores the layout_ attributes on the XML root, so the
        // vertical parent's default params apply; the root must be a LinearLayout or the cast
        // fails.
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_comment, null);
        bindComment(layout, comment);
        return layout;
    }

    private void bindComment(final LinearLayout layout, final Comment comment) {
        layout.setBackgroundResource(R.color.white);
        ((SimpleDraweeView) layout.findViewById(R.id.avatar)).setImageURI(comment.photoUrl);
        ((TextView) layout.findViewById(R.id.who)).setText(comment.alias);
        ((TextView) layout.findViewById(R.id.tv_time)).setText(TimeUtils.formatRelativeTime(comment.createTime));
        ((TextView) layout.findViewById(R.id.content)).setText(comment.content);

        ((TextView) layout.findViewById(R.id.tv_praise_num)).setText(String.valueOf(comment.praiseNum));
        ((TextView) layout.findViewById(R.id.tv_praise_num)).setCompoundDrawablesWithIntrinsicBounds(comment.hasPraised ? R.drawable.ico_praise_comment_on : R.drawable.ico_praise_comment_off, 0, 0, 0);
        if (comment.quotedComment != null) {
            SpannableString content = new SpannableString(MessageFormat.format("引用 {0} 发表的\n{1}", comment.quotedComment.alias, comment.quotedComment.content));
            // The quote header is "引用 ", then the alias, then " 发表的", which is 3 + alias length +
            // 4 characters, hence the span end of 7 + alias length. For alias "Tom" the span
            // covers the first 10 characters and stops before the line break, so only the header
            // takes the text_12_888888 style.
            content.setSpan(new TextAppearanceSpan(getContext(), R.style.text_12_888888), 0, 7 + comment.quotedComment.alias.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ((TextView) layout.findViewById(R.id.tv_quote)).setText(content);
            layout.findViewById(R.id.tv_quote).setVisibility(VISIBLE);
            ((TextView) layout.findViewById(R.id.tv_quote)).setText(content);
        } else {
            // Rows without a quoted comment hide the quote view entirely instead of showing empty
            // text.
            layout.findViewById(R.id.tv_quote).setVisibility(GONE);
        }
        layout.findViewById(R.id.tv_praise_num).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        layout.findViewById(R.id.tv_praise_num).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only unpraised comments react; once hasPraised is true, taps on the count do
                // nothing, so a praise cannot be withdrawn from here.
                if (!comment.hasPraised) {
                    // Held final so the success callback can read the count from the helper's page
                    // bean after the request.
                    final PraiseHelper helper = new PraiseHelper<CommentTitledContentView>(CommentTitledContentView.this, String.valueOf(comment.commentId), 3);
                    helper.addPraise(getContext(), new OnBusRegister() {
                        @Override
                        public void onRegister(BusinessExchangeModel.Builder builder) {
                            builder.addCallback(new ViewCallback() {
                                @Override
                                public void onStart(ResultModel data) {
                                    // getContext() is cast to Activity in each callback, so this
                                    // view must be created with an Activity as its context.
                                    HTWaitingDialog.show((Activity) getContext());
                                }

                                @Override
                                public void onSuccess(ResultModel data) {
                                    HTWaitingDialog.dismiss((Activity) getContext());
                                    // The new count comes from the helper's page bean rather than
                                    // a local increment. It is written into the shared Comment
                                    // object, so a later initContent redraw keeps the praised
                                    // state.
                                    comment.praiseNum = helper.getPageBean().praiseNum;
                                    comment.hasPraised = true;
                                    ((TextView) layout.findViewById(R.id.tv_praise_num)).setText(String.valueOf(comment.praiseNum));
                                    ((TextView) layout.findViewById(R.id.tv_praise_num)).setCompoundDrawablesWithIntrinsicBounds(comment.hasPraised ? R.drawable.ico_praise_comment_on : R.drawable.ico_praise_comment_off, 0, 0, 0);
                                }

                                // Failure and cancel only close the dialog; the comment and row
                                // keep their unpraised state, so the user can tap again.
                                @Override
                                public void onFailed(ResultModel data) {
                                    HTWaitingDialog.dismiss((Activity) getContext());
                                    CommonUtil.showToast("点赞失败,请稍后再试");
                                }

                                @Override
                                public void onCancel(ResultModel data) {
                                    HTWaitingDialog.dismiss((Activity) getContext());
                                }
                            });
                            // Registers the built exchange model on Bus under this view, after the
                            // callback has been added to the builder.
                            Bus.register(CommentTitledContentView.this, builder.build());
                        }
                    });
                }
            }
        });

        layout.findViewById(R.id.comment_root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are ignored until a listener is set.
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick(comment);
                }
            }
        });
    }

    /**
     * Keeps the caller's list reference, not a copy, and rebuilds all rows at once; because it
     * touches views, it belongs on the UI thread.
     */
    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
        this.initContent();
    }

    public void setTitleBackground(int resId) {
        // titleParent comes from TitledContentView; only the title strip's background changes, not
        // the comment rows.
        titleParent.setBackgroundResource(resId);
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.commentClickListener = listener;
    }

    public interface OnCommentClickListener {
        void onCommentClick(Comment comment);
    }
}
