/*
 * Shows a stadium's introduction page: address, contact phone, supported sports, business hours,
 * feature tags and a free-text description. initViews caches the text views and flow layout from
 * the inflated layout, and bindStadium later fills them from one Stadium object, so initViews must
 * run first. Each section's parent container is only ever switched to visible, and only when its
 * data is non-empty; nothing here hides a section again. Long-pressing the address copies it to
 * the clipboard. Tapping the phone number opens a confirmation dialog that then launches the
 * dialer.
 */
package com.ixreren.arena.ui.stadium.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.BusinessHour;
import com.ixreren.arena.data.model.Stadium;
import com.ixreren.arena.data.model.StadiumFeature;
import com.ixreren.arena.ui.base.ArenaBaseFragment;
import com.ixreren.arena.util.DialogUtil;
import com.ixreren.framework.base.BaseActivity;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.ExpandableTextViewV2;
import com.ixreren.framework.widget.FlowLayout;
import com.ixreren.framework.widget.dialog.HTBaseDialog;
import com.ixreren.framework.widget.dialog.HTDialogHelper;

/**
 * 场馆详情介绍
 */

public class StadiumIntroFragment extends ArenaBaseFragment {

    /**
     * Looked up once in initViews and reused by bindStadium and bindFeatures; they stay null until
     * initViews has run.
     */
    private TextView addressView, phoneView, supportView, introView;
    private FlowLayout featureLayout;
    TextView mAddrView, mPhoneView, mSupportView, mIntroView;
    FlowLayout mFlowLayout;

    @Override
    protected void initViews() {
        // All lookups go through rootView, so the layout from getLayoutId must already be inflated
        // when this runs.
        addressView = (TextView) rootView.findViewById(R.id.addr);
        phoneView = (TextView) rootView.findViewById(R.id.phone);
        supportView = (TextView) rootView.findViewById(R.id.support);
        featureLayout = (FlowLayout) rootView.findViewById(R.id.flowlayout);// 场馆特征
        introView = (TextView) rootView.findViewById(R.id.intro);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stadium_intro_layout;
    }

    /**
     * Rebuilds the feature tags from stadium.stadiumFeatures. When CommonUtil.isEmpty reports the
     * list empty, the feature section is left untouched. Otherwise the section is shown and the
     * layout is cleared first, so binding twice does not duplicate tags.
     */
    private void bindFeatures(Stadium stadium) {
        //场馆特征
        if (!CommonUtil.isEmpty(stadium.stadiumFeatures)) {
            rootView.findViewById(R.id.feature_parent).setVisibility(View.VISIBLE);
            featureLayout.removeAllViews();
            for (int i = 0; i < stadium.stadiumFeatures.size(); i++) {
                StadiumFeature feature = stadium.stadiumFeatures.get(i);
                // Each tag is inflated with a null parent; its size comes only from the params
                // built below when it is added to the flow layout.
                TextView featureView = (TextView) LayoutInflater.from(activity)
                        .inflate(R.layout.staium_intro_feature_item, null);
                featureView.setTextColor(addressView.getResources().getColor(R.color.color_555555));
                featureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); // 12sp
                // Fits three tags per row in the screen width minus 40dp. For example, if the
                // screen is 1080 px and dpToPxValue(40) yields 120 px, each tag is (1080 - 120) /
                // 3 = 320 px wide, 25dp tall, with a 10dp bottom margin.
                int width = (DeviceUtil.getScreenWidth(activity) - DeviceUtil.dpToPxValue(40)) / 3;
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, DeviceUtil.dpToPxValue(25));
                params.bottomMargin = DeviceUtil.dpToPxValue(10);

                // The icon is picked by an exact match on the Chinese feature text, which must be
                // non-null because equals is called on it. Free or paid parking, free rest area,
                // equipment rental, drinks or free tea, free or paid showers, locker rental and
                // equipment maintenance each get an icon; any other text shows with no icon.
                if (feature.feature.equals("免费停车位") || feature.feature.equals("收费停车位")) {
                    //停车
                    featureView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.park, 0, 0, 0);
                }

                if (feature.feature.equals("免费休息区")) {
                    //休息
                    featureView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rest, 0, 0, 0);
                }

                if (feature.feature.equals("器械出租")) {
                    //租赁
                    featureView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rent, 0, 0, 0);
                }

                if (feature.feature.equals("饮料售卖") || feature.feature.equals("免费茶水供应")) {
                    //售卖
                    featureView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drink, 0, 0, 0);
                }

                if (feature.feature.equals("免费洗浴") || feature.feature.equals("收费洗浴")) {
                    //洗浴
                    featureView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shower, 0, 0, 0);
                }

                if (feature.feature.equals("柜子租用")) {
                    //箱柜
                    featureView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.box, 0, 0, 0);
                }

                if (feature.feature.equals("器械维护")) {
                    //器械
                    featureView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fix, 0, 0, 0);
                }

                // Vertically centers the text beside the left icon, when there is one.
                featureView.setGravity(Gravity.CENTER_VERTICAL);
                featureView.setText(feature.feature);
                featureLayout.addView(featureView, params);
            }
        }
    }

    /**
     * Fills every section from one Stadium. Address, phone, sport type and description are each
     * checked with TextUtils.isEmpty, and business hours with CommonUtil.isEmpty. A section is
     * only made visible, never hidden, so rebinding with less data leaves earlier sections
     * showing.
     */
    public void bindStadium(final Stadium stadium) {

        if (!TextUtils.isEmpty(stadium.address)) {
            addressView.setText(stadium.address);
            rootView.findViewById(R.id.addr_parent).setVisibility(View.VISIBLE);
        }

        // Attached whether or not the address is empty, so a long press copies whatever
        // stadium.address holds and confirms with a dialog.
        addressView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, stadium.address));
                DialogUtil.showDialog(getContext(), "场馆地址已复制", "确定");
                return true;
            }
        });

        if (!TextUtils.isEmpty(stadium.receiverPhone)) {
            phoneView.setText(stadium.receiverPhone);
            rootView.findViewById(R.id.phone_parent).setVisibility(View.VISIBLE);

            // Dials the text currently shown in phoneView rather than reading the stadium field
            // again.
            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialPhone(phoneView.getText().toString());
                }
            });
        }

        if (!TextUtils.isEmpty(stadium.sportType)) {
            rootView.findViewById(R.id.support_parent).setVisibility(View.VISIBLE);

            // Plain substring checks, so the order and separators in sportType do not matter. For
            // example, "basketball,football" sets both flags and shows basketball and football,
            // while a value containing neither word shows "other".
            boolean sportBasketBall = stadium.sportType.contains("basketball");
            boolean sportFootBall = stadium.sportType.contains("football");

            if (sportBasketBall && sportFootBall) {
                supportView.setText("篮球,足球");
            } else if (sportBasketBall && !sportFootBall) {
                supportView.setText("篮球");
            } else if (!sportBasketBall && sportFootBall) {
                supportView.setText("足球");
            } else {
                supportView.setText("其他");
            }
        }

        //营业时间
        if (!CommonUtil.isEmpty(stadium.businessHours)) {
            rootView.findViewById(R.id.work_time_parent).setVisibility(View.VISIBLE);
            // Looked up on each bind rather than cached in initViews.
            ExpandableTextViewV2 tv = (ExpandableTextViewV2) rootView.findViewById(R.id.tv);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < stadium.businessHours.size(); i++) {
                BusinessHour hour = stadium.businessHours.get(i);
                sb.append(hour.whatDay);
                // Each entry becomes one line: the day text, a tab, then start and end trimmed
                // from HH:mm:ss to HH:mm, so "09:00:00" and "22:00:00" give "09:00-22:00". The
                // last line also ends with a newline.
                sb.append("\t").append(TimeUtils.reformatDate(hour.startTime, "HH:mm:ss", "HH:mm")).append("-").append(TimeUtils.reformatDate(hour.endTime, "HH:mm:ss", "HH:mm"));
                sb.append("\n");
            }

            tv.setText(sb.toString());
        }

        bindFeatures(stadium);

        if (!TextUtils.isEmpty(stadium.description)) {
            introView.setText(stadium.description);
            rootView.findViewById(R.id.intro_parent).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a two-button dialog that the user cannot dismiss by tapping outside it. The positive
     * button opens the dialer with the number filled in through ACTION_DIAL, which does not place
     * the call. The cast requires the host activity to be a BaseActivity.
     */
    private void dialPhone(final String phone) {
        final HTBaseDialog dialogHelper = new HTDialogHelper.Builder(HTDialogHelper.DialogType.TWO_BUTTON)
                .setCancelable(false).setContent("拨打" + phone).setPositiveButtonName("拨打").setPositiveClick(new HTDialogHelper.DialogPositiveClickImpl() {
                    @Override
                    public void onPositiveClick(HTBaseDialog dialog) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // Starts the dialer as its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).setNegativeButtonName(getResources().getString(R.string.cancel)).setNegativeClick(new HTDialogHelper.DialogNegativeClickImpl() {
                    @Override
                    public void onNegative(HTBaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).build();

        dialogHelper.show((BaseActivity) getActivity());
    }

    /**
     * Arguments are empty; all content arrives later through bindStadium.
     */
    public static StadiumIntroFragment newInstance() {
        Bundle args = new Bundle();

        StadiumIntroFragment fragment = new StadiumIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
