/*
 * Renders one achievement card into a scroll view and shares a capture of it. onCreate sets the
 * share type and photo mode. populateViews then reads the template, record, detail and title
 * extras that newIntent stores, fills in the user's avatar and name, loads the card image and
 * shows the text rows chosen by template.secondType. The base onClick later captures the scroll
 * view through captureShareImage. The content splicer set in populateViews builds the share text
 * from the title.
 */
package com.ixreren.arena.ui.card.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.data.model.UserInfo;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.util.UploadImgUtil;
import com.ixreren.arena.widget.CountGoalProgressView;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.TimeUtils;

public class CardShareActivity extends BaseCardShareActivity implements View.OnClickListener {

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.activity_card_share;
    }

    @Override
    protected Bitmap captureShareImage() {
        // The base class calls this only on the first share click, so the capture shows whatever
        // populateViews and the image load had produced by then.
        return UploadImgUtil.captureScrollViewWithBackground((ScrollView) this.findViewById(R.id.scrollview));
    }

    private CardRecord record;
    private CardTemplate template;
    private CardDetail detail;
    private String title;

    @BindView(R.id.avatar) SimpleDraweeView mAvatar;
    @BindView(R.id.name) TextView mUserName;
    @BindView(R.id.textview1) TextView textView1;
    @BindView(R.id.textview2) TextView textView2;
    @BindView(R.id.textview3) TextView textView3;
    @BindView(R.id.count_container) FrameLayout mCountContainer;
    @BindView(R.id.image) SimpleDraweeView mImage;
    @BindView(R.id.note) TextView mNote;
    @BindView(R.id.date) TextView mDate;


    /**
     * The four keys must match those read in populateViews. Template and record are dereferenced
     * there without null checks, so callers must pass both, and detail as well when secondType is
     * 1004.
     */
    public static Intent newIntent(Context context, CardTemplate template, CardRecord record,
                                   CardDetail detail, String title) {
        Intent intent = new Intent(context, CardShareActivity.class);
        intent.putExtra("extra_template", template);
        intent.putExtra("extra_card_record", record);
        intent.putExtra("extra_card_detail", detail);
        intent.putExtra("extra_build_title", title);
        return intent;
    }

    private String getResultText(CardRecord record) {
        String result;
        switch (record.winlose) {
            case 1:
                result = "";
                break;
            case 2:
                result = "";
                break;
            case 3:
                result = "";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    private void populateViews() {
        // User info is optional. With none, avatar and name keep their layout defaults; an empty
        // photo URL leaves only the avatar unset.
        UserInfo userInfo = UserDataManager.getUserInfo();

        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getPhotoUrl())) {
                mAvatar.setImageURI(userInfo.getPhotoUrl());
            }
            mUserName.setText(userInfo.getAlias());
        }

        template = getIntent().getParcelableExtra("extra_template");
        record = getIntent().getParcelableExtra("extra_card_record");
        detail = getIntent().getParcelableExtra("extra_card_detail");
        title = getIntent().getStringExtra("extra_build_title");

        // Must come after template and record are read, because loadCardImage uses both.
        loadCardImage();

        // secondType picks the rows. 1001 shows title, address and result text. 1004 adds a goal
        // progress bar and shows title and addGoal. 1003 and any other value show only the title.
        switch (template.secondType) {
            case 1001:
                textView1.setText(title);
                textView1.setVisibility(View.VISIBLE);
                // Concatenating with "" turns the address into text whatever its type.
                textView3.setText(record.address + "");
                textView3.setVisibility(View.VISIBLE);
                textView2.setText(getResultText(record));
                textView2.setVisibility(View.VISIBLE);
                break;
            case 1004: {
                CountGoalProgressView goalProgressView = new CountGoalProgressView(this);
                goalProgressView.getRootView().setBackgroundColor(Color.TRANSPARENT);
                goalProgressView.setProgressLineBackground(
                        R.drawable.shape_r100_ffffff, R.drawable.shape_r100_yellow,
                        getResources().getColor(R.color.color_555555));
                // Clearing first keeps a single progress view in the container even if this code
                // runs again.
                mCountContainer.removeAllViews();
                // The bar's maximum is detail.target and its current value is
                // detail.finishedCount; detail must be non-null in this case.
                goalProgressView.setMaxProgress(detail.target);
                goalProgressView.setCurrentProgress(detail.finishedCount);
                goalProgressView.setTotalDay(detail.dayTotal);
                goalProgressView.setTotalDayViewTextColor(getResources().getColor(R.color.color_555555));
                mCountContainer.addView(goalProgressView);
                mCountContainer.setVisibility(View.VISIBLE);

                textView1.setText(title);
                textView1.setVisibility(View.VISIBLE);
                textView2.setText(record.addGoal + "");
                textView2.setVisibility(View.VISIBLE);
                break;
            }
            case 1003:
                textView1.setText(title);
                textView1.setVisibility(View.VISIBLE);
                break;
            default:
                textView1.setText(title);
                textView1.setVisibility(View.VISIBLE);
                break;
        }

        if (!TextUtils.isEmpty(record.content)) {
            mNote.setText(record.content);
        } else {
            // INVISIBLE rather than GONE keeps the note's space, so the views below do not move
            // up.
            mNote.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(record.markDate)) {
            // markDate must follow "yyyy-MM-dd HH:mm:ss". When it is empty, the date view keeps
            // its layout text.
            long time = TimeUtils.parseTime(record.markDate, "yyyy-MM-dd HH:mm:ss");
            mDate.setText(TimeUtils.formatDate(time, ""));
        }

        // The splicer ignores both arguments and builds the text from title alone; the leading ""
        // turns a null title into "null".
        shareModel.setContentSplicer(new ShareToUtil.ShareModel.OnContentSplicer() {
            @Override
            public String splice(ShareToUtil.ShareModel shareModel, String text) {
                return "" + CardShareActivity.this.title + "，加入全民篮球，分享你的运动时刻！";
            }
        });
    }

    private void loadCardImage() {
        String imageUrl = null;
        // The record's first picture is preferred, then the template's picUrl; with neither, the
        // URI stays null.
        if (!CommonUtil.isEmpty(record.pictures)) {
            imageUrl = record.pictures.get(0);
        } else if (!TextUtils.isEmpty(template.picUrl)) {
            imageUrl = template.picUrl;
        }
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object o, @Nullable Animatable animatable) {
                        super.onFinalImageSet(id, o, animatable);
                        ImageInfo info = (ImageInfo)o;
                        if (info != null) {
                            // scale the image height to the available width
                            int newHeight = info.getHeight() * getImageWidth() / info.getWidth();
                            // Height is scaled to the available width before dividing, to keep
                            // integer precision. Example: an 800×600 image with 990 px available
                            // gives 600 * 990 / 800 = 742.
                            mImage.getLayoutParams().height = newHeight;
                            mImage.requestLayout();
                        }
                    }
                })
                .setUri(imageUrl)
                .build();
        mImage.setController(controller);
    }

    private int getImageWidth() {
        // Screen width minus a 15 dp margin on each side. For example, a 1080 px screen where 15
        // dp is 45 px leaves 1080 - 90 = 990 px.
        return DeviceUtil.getScreenWidth(this) - DeviceUtil.dpToPxValue(15) * 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any click can reach the base onClick, which passes shareType to shareWithLog.
        this.shareType = "SHARE_CARD";
        if (shareModel != null) {
            shareModel.type = ShareToUtil.TYPE_PHOTO;
        }
        // Runs after super.onCreate; populateViews dereferences the bound view fields, so they
        // must already be set.
        populateViews();
    }
}
