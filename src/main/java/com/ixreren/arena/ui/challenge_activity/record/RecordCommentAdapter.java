/*
 * Renders the header of a single card record above a list of comments, while the inherited comment
 * adapter draws the comment rows. The owner supplies the record, its template and an operation
 * listener through chainable setters, then calls notifyDataSetChanged so that onBindHeaderView
 * redraws the header from those fields. Header binding fills in the author, time and text, and
 * hands the praise, share and delete buttons to bindOperations. It picks a title and an extra line
 * from the template's firstType and secondType codes and loads the first picture with a height
 * scaled to the screen width. Button clicks only forward the record to the listener, and the
 * caller does the actual work.
 */
package com.ixreren.arena.ui.challenge_activity.record;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.comment.CommentAdapter;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * The row and header layouts are fixed in the constructor. The header always reflects the record
 * and template set last, and nothing is drawn for the record until setRecord gives a non-null
 * value.
 */
class RecordCommentAdapter extends CommentAdapter {
    /**
     * The record and template are read at bind time. isOperable reads template.firstType with no
     * null check, so setTemplate must be called before a non-null record is bound.
     */
    private CardRecord record;
    private CardTemplate template;

    private OnMyRecordOpListener opListener;

    /**
     * isMyRecord is fixed at construction because there is no setter; the owner must know
     * ownership before creating the adapter.
     */
    private boolean isMyRecord = false;

    /**
     * Each callback receives the record bound in the header. Clicks do nothing while no listener
     * is set.
     */
    public interface OnMyRecordOpListener{
        void onShare(CardRecord record);
        void onDelete(CardRecord record);
        void onPraise(CardRecord record);
    }

    RecordCommentAdapter(Context context, boolean isMyRecord) {
        super(context);

        this.itemLayoutId = R.layout.item_record_comment;
        this.headerLayoutId = R.layout.activity_record_detail_content;

        this.isMyRecord = isMyRecord;

    }

    /**
     * Each branch sets both the visibility and the click listener of share and delete, so state
     * from a previous bind of the reused header view never carries over.
     */
    private void bindOperations(RecyclerViewHolder holder, CardRecord record) {

        //设置点赞
        TextView praiseBtn = (TextView) holder.getView(R.id.tv_praise_num);
        praiseBtn.setText(String.valueOf(record.praiseNum));
        //点赞图标
        if (record.hasPraised) {
            praiseBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_praise_large_on, 0, 0, 0);
        } else {
            praiseBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_praise_large_off, 0, 0, 0);
        }
        // The praise listener is attached whatever the ownership, so the listener decides whether
        // a praise is allowed.
        praiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (opListener != null){
                    opListener.onPraise(record);
                }
            }
        });

        // For example, isMyRecord true with firstType 50 shows share and possibly delete, while
        // firstType 60 hides both even for the owner.
        if(isOperable()){
            //设置分享
            holder.setVisibility(R.id.btn_share, View.VISIBLE);
            holder.setClickListener(R.id.btn_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (opListener != null){
                        opListener.onShare(record);
                    }
                }
            });

            // 图片和内容都为空时不能删除
            //设置删除按钮
            if (TextUtils.isEmpty(record.content) && record.pictures.isEmpty()) {
                holder.setVisibility(R.id.btn_delete, View.GONE);
                holder.setClickListener(R.id.btn_delete, null);
            } else {
                holder.setVisibility(R.id.btn_delete, View.VISIBLE);
                holder.setClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (opListener != null){
                            opListener.onDelete(record);
                        }
                    }
                });
            }
        }else {
            holder.setVisibility(R.id.btn_share, View.GONE);
            holder.setVisibility(R.id.btn_delete, View.GONE);
            holder.setClickListener(R.id.btn_share, null);
            holder.setClickListener(R.id.btn_delete, null);
        }

    }

    private boolean isOperable(){
        // 只有自己的记录可操作，firstType 为 60 的卡片除外
        return template.firstType != 60 && isMyRecord;
    }

    /**
     * The setters only store the value and return this for chaining; the caller must call
     * notifyDataSetChanged to redraw.
     */
    public RecordCommentAdapter setRecord(CardRecord record) {
        this.record = record;
        return this;
    }

    public RecordCommentAdapter setTemplate(CardTemplate template) {
        this.template = template;
        return this;
    }

    public RecordCommentAdapter setOpListener(OnMyRecordOpListener opListener){
        this.opListener = opListener;
        return this;
    }

    @Override
    protected void onBindHeaderView(RecyclerViewHolder holder) {
        if (record != null) {
            //头像
            if (!TextUtils.isEmpty(record.userPhotoUrl)) {
                holder.loadViewUrl(R.id.user_avatar, record.userPhotoUrl);
            }
            holder.setTextString(R.id.user_name, record.userName);
            // The time shown is relative to now, computed from markDate.
            holder.setTextString(R.id.tv_time, TimeUtils.formatRelativeTime(record.markDate));

            //文字心情
            if (TextUtils.isEmpty(record.content)) {
                holder.setVisibility(R.id.tv_desc, View.GONE);
            } else {
                holder.setTextString(R.id.tv_desc, record.content);
                holder.setVisibility(R.id.tv_desc, View.VISIBLE);
            }

            //操作按钮
            bindOperations(holder, record);

            //额外信息
            if (template != null) {
                // Only firstType 50 or 60 gets a title and an extra line. Every other type, and a
                // null template, hides all three views.
                if (template.firstType == 50
                        || template.firstType == 60) {

                    // The title stays empty for firstType 60 unless secondType is 1003, and an
                    // empty title hides tv_title further down.
                    String title = "";

                    // 标题
                    if (template.firstType == 50) {
                        // For example, a template titled 晨跑 with countSum 12 gives 坚持「晨跑」第12场,
                        // which counts games; other secondTypes count days from totalDays instead.
                        if (template.secondType == 1001) {
                            title = String.format("坚持「%s」第%s场", template.title, record.countSum);
                        } else {
                            title = String.format("坚持「%s」第%s天", template.title, record.totalDays);
                        }
                    }

                    if (template.firstType == 60) {
                        if (template.secondType == 1003) {
                            title = String.format("坚持「%s」第%s天", template.title, record.totalDays);
                        }
                    }

                    // The extra line depends only on secondType, for either firstType. For 1001,
                    // winlose values 1, 2 and 3 map to win, lose and draw text.
                    if (template.secondType == 1001) {
                        // 比赛胜负
                        switch (record.winlose) {
                            case 1:
                                holder.setTextString(R.id.tv_game_result, "胜");
                                break;
                            case 2:
                                holder.setTextString(R.id.tv_game_result, "负");
                                break;
                            case 3:
                                holder.setTextString(R.id.tv_game_result, "平");
                                break;
                        }
                         //比赛地点
                        holder.setTextString(R.id.tv_extra_info, MessageFormat.format("比赛地点：{0}", record.address));
                        holder.setVisibility(R.id.tv_game_result, View.VISIBLE);
                        holder.setVisibility(R.id.tv_extra_info, View.VISIBLE);

                        // The grey is set again here because the 1004 branch paints the same view
                        // orange and the header view is reused.
                        holder.setTextColor(R.id.tv_extra_info, Color.parseColor("#555555"));
                    }

                    else if (template.secondType == 1004) {
                        // 本次完成数
                        holder.setTextString(R.id.tv_extra_info, MessageFormat.format("本次完成：{0}", record.addGoal));
                        // For 1004 the extra line shows addGoal, the amount completed this time,
                        // in orange, and the result view is hidden.
                        holder.setTextColor(R.id.tv_extra_info, Color.parseColor("#F5A623"));
                        holder.setVisibility(R.id.tv_game_result, View.GONE);
                        holder.setVisibility(R.id.tv_extra_info, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tv_game_result, View.GONE);
                        holder.setVisibility(R.id.tv_extra_info, View.GONE);
                    }

                    holder.setTextString(R.id.tv_title, title);
                    // An empty title hides the view instead of leaving a blank line.
                    holder.setVisibility(R.id.tv_title, TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_game_result, View.GONE);
                    holder.setVisibility(R.id.tv_extra_info, View.GONE);
                    holder.setVisibility(R.id.tv_title, View.GONE);
                }
            } else {
                holder.setVisibility(R.id.tv_game_result, View.GONE);
                holder.setVisibility(R.id.tv_extra_info, View.GONE);
                holder.setVisibility(R.id.tv_title, View.GONE);
            }
            //图片
            final SimpleDraweeView pictureView = (SimpleDraweeView) holder.getView(R.id.tv_record_picture);
            // Only the first picture is shown. A null or empty list, or an empty first URL, hides
            // the picture view.
            if (!CommonUtil.isEmpty(record.pictures) && !TextUtils.isEmpty(record.pictures.get(0))) {
                // The tag holds the URL already bound. The controller and click listener are
                // rebuilt only when the URL changes, so repeated notifyDataSetChanged calls, such
                // as after a praise, do not restart the image load.
                if (pictureView.getTag() == null || !pictureView.getTag().equals(record.pictures.get(0))) {
                    pictureView.setController(Fresco.newDraweeControllerBuilder()
                            .setControllerListener(new BaseControllerListener<Object>() {

                                // 图片宽度 = 屏幕宽度 - 左右边距
                                int width = DeviceUtil.getScreenWidth(context) - DeviceUtil.dpToPxValue(15.0F) * 2;

                                public void showImage(String id, ImageInfo imageInfo, Animatable animatable) {
                                    super.onFinalImageSet(id, imageInfo, animatable);
                                    if (imageInfo != null) {
                                        // The height keeps the image's aspect ratio, using integer
                                        // division. For example, a width of 1050px and an 800x600
                                        // image give 1050*600/800 = 787px.
                                        pictureView.getLayoutParams().height = width * imageInfo.getHeight() / imageInfo.getWidth();
                                        pictureView.requestLayout();
                                    }
                                    if (animatable != null) {
                                        animatable.start();
                                    }
                                }

                                @Override
                                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                                    showImage(id, (ImageInfo) imageInfo, animatable);
                                }
                            })
                            .setUri(record.pictures.get(0))
                            .setAutoPlayAnimations(true)
                            .build());
                    pictureView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preview gets a one-item list holding the first picture. The
                            // context is cast to AppCompatActivity, so the adapter must be created
                            // with an activity context.
                            final ArrayList<PhotoInfo> pictures = new ArrayList<>();
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setPhotoPath(record.pictures.get(0));
                            photoInfo.setSelected(true);
                            pictures.add(photoInfo);
                            final UploadImgUtil uploadImgUtil = new UploadImgUtil((AppCompatActivity) context);

                            uploadImgUtil.previewPhotos(pictures, 0, false);
                        }
                    });
                    // The tag is set after binding so that later binds with the same URL skip the
                    // rebuild.
                    pictureView.setTag(record.pictures.get(0));
                }
                pictureView.setVisibility(View.VISIBLE);
            } else {
                pictureView.setVisibility(View.GONE);
            }
        }
    }
}
