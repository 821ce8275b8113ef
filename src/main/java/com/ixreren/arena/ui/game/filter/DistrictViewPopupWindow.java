/*
 * Shows a full-screen overlay with a content panel of computed width, holding a two-column grid of
 * one city's districts, and reports the choice through OnMyDismissListener when it closes. show()
 * first draws a single selected ALL_DISTRICT cell, starts an asynchronous county request for
 * cityId, and drops the window below the anchor. A successful response rebuilds the grid as
 * ALL_DISTRICT followed by the loaded districts. Tapping a cell, or any other close, goes through
 * one dismiss listener that reports selectedDistrict. An ACTION_UP on the backdrop area closes the
 * window without reporting. Callers set cityId and selectedDistrict before show().
 */
package com.ixreren.arena.ui.game.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.SportDistrict;
import com.ixreren.arena.data.sender.StadiumSender;
import com.ixreren.arena.ui.stadium.StadiumListPageBean;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.CommonUtil;
import com.ixreren.framework.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class DistrictViewPopupWindow extends PopupWindow {
    private Context context;
    private View anchorView;
    private OnMyDismissListener dismissListener;

    private GridLayout container;
    private final int itemMargin = DeviceUtil.dpToPxValue(12);
    private final int itemGap = itemMargin;
    private final int verticalMargin = DeviceUtil.dpToPxValue(7);
    private final int itemWidth = DeviceUtil.dpToPxValue(90);
    /**
     * Two item columns, each with left and right margins, plus two gaps: with 90 dp items and 12
     * dp margins this is 90*2 + 12*4 + 12*2 = 252 dp, summed from pixel values returned by
     * dpToPxValue; it sizes both the content panel and the backdrop box.
     */
    private final int contentWidth = itemWidth*2+itemMargin*4+itemGap*2;

    private SportDistrict selectedDistrict = SportDistrict.ALL_DISTRICT;
    private List<SportDistrict> districts = new ArrayList<>();
    /**
     * Latest district request; onSuccess drops any response whose request is no longer this one.
     */
    private ResultModel currentRequest;
    /**
     * Starts at 0; setCityId compares against it to decide whether to reset the selected district.
     */
    private long cityId;

    /**
     * Set by the touch interceptor on an ACTION_UP inside the backdrop area and cleared by the
     * dismiss listener, which then skips reporting.
     */
    private boolean dismissedByTouch = false;

    DistrictViewPopupWindow(Context context, View anchorView, OnMyDismissListener dismissListener) {

        this.context = context;
        this.anchorView = anchorView;
        this.dismissListener = dismissListener;

        initView();
    }

    interface OnMyDismissListener{
        void onDistrictChosen(SportDistrict district);
    }



    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the already selected cell just closes. A new cell updates selectedDistrict
            // first so the dismiss listener reports it; the tag is the cell's index in districts,
            // set when the cell was built.
            if (!v.isSelected()) {
                Integer position = (Integer) v.getTag();
                selectedDistrict = districts.get(position);
                selectItem(position);
                dismiss();
            } else {
                dismiss();
            }
        }
    };

    private void selectItem(int position){
        // Child index equals the districts index because cells are added in list order.
        for (int i = 0, size = container.getChildCount(); i < size; i++) {
            View view = container.getChildAt(i);
            if(position == i){
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    private boolean isTouchOnBackdrop(float x, float y){
        // The backdrop is everything below the anchor's height and left of a strip contentWidth
        // wide at the right edge, in screen pixels; e.g. on a 1080 px wide screen with a 756 px
        // panel, x from 0 to 324 counts.
        RectF box = new RectF(0, anchorView.getHeight(),
                DeviceUtil.getScreenWidth(context)-contentWidth, DeviceUtil.getScreenHeight(context));
        return box.contains(x,y);
    }

    private void initView() {
        View view = View.inflate(context, R.layout.district_layout, null);
        container = (GridLayout) view.findViewById(R.id.container_district);

        View districtContent = view.findViewById(R.id.district_content);
        districtContent.getLayoutParams().width = contentWidth;

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        setAnimationStyle(R.style.districtPopupWindowAnim);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //黑色背景点关闭
                if (dismissedByTouch) {
                    // Reset so the next dismissal reports normally; a backdrop tap leaves the
                    // listener uncalled, so the city popup stays open.
                    dismissedByTouch = false;
                    return;
                }
                // show() seeds districts with ALL_DISTRICT, so normally the current selection is
                // reported; an empty list falls back to ALL_DISTRICT and resets the selection to
                // match.
                if (!CommonUtil.isEmpty(districts)) {
                    dismissListener.onDistrictChosen(selectedDistrict);
                }else{
                    dismissListener.onDistrictChosen(SportDistrict.ALL_DISTRICT);
                    selectedDistrict = SportDistrict.ALL_DISTRICT;
                }

            }
        });
        setContentView(view);
        // Watches touches without consuming them (returns false), so normal handling still runs;
        // only ACTION_UP decides a backdrop dismissal.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Raw coordinates are used because isTouchOnBackdrop's box is in screen
                    // pixels.
                    dismissedByTouch = isTouchOnBackdrop(event.getRawX(), event.getRawY());
                    if(dismissedByTouch){
                        dismiss();
                        return false;
                    }
                }

                return false;
            }
        });
    }



    private void populateDistricts(){
        if(districts != null){
            container.removeAllViews();

            // The loaded list lacks the catch-all entry, so it is inserted at index 0 here; cell
            // tags and grid positions count from it.
            districts.add(0, SportDistrict.ALL_DISTRICT);

            for(int i = 0, size = districts.size() ; i < size; i++){
                TextView textView = (TextView) View.inflate(context, R.layout.stadium_filter_item_textview, null);
                textView.setText(districts.get(i).getName());

                // equals decides the highlight, so a selectedDistrict matching no entry leaves
                // every cell unselected.
                if(districts.get(i).equals(selectedDistrict)){
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }

                textView.setTag(i);
                textView.setOnClickListener(itemClickListener);
                // Two columns filled row by row: index 3 goes to row 1, column 1; index 4 goes to
                // row 2, column 0.
                GridLayout.Spec row = GridLayout.spec(i/2);
                GridLayout.Spec colspan = GridLayout.spec(i%2);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(row, colspan);
                layoutParams.width = itemWidth;
                layoutParams.height = DeviceUtil.dpToPxValue(35);
                layoutParams.leftMargin = itemMargin;
                layoutParams.rightMargin = itemMargin;
                layoutParams.topMargin = verticalMargin;
                layoutParams.bottomMargin = verticalMargin;
                container.addView(textView, layoutParams);
            }
        }
    }

    private void resetDistricts(){
        // Placeholder grid shown while the request is pending: one cell at tag 0, marked selected
        // whatever selectedDistrict is, so tapping it only closes the window.
        districts.clear();
        districts.add(SportDistrict.ALL_DISTRICT);
        container.removeAllViews();

        TextView textView = (TextView) View.inflate(context, R.layout.stadium_filter_item_textview, null);
        textView.setText(districts.get(0).getName());

        textView.setSelected(true);

        textView.setTag(0);
        textView.setOnClickListener(itemClickListener);

        GridLayout.Spec row = GridLayout.spec(0);
        GridLayout.Spec colspan = GridLayout.spec(0);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(row, colspan);
        layoutParams.width = itemWidth;
        layoutParams.height = DeviceUtil.dpToPxValue(35);
        layoutParams.leftMargin = itemMargin;
        layoutParams.rightMargin = itemMargin;
        layoutParams.topMargin = verticalMargin;
        layoutParams.bottomMargin = verticalMargin;
        container.addView(textView, layoutParams);
    }

    /**
     * 请求区域列表
     */
    private void loadDistricts(){
        // onSuccess reads pageBean.districts from the same bean that is passed to the request.
        final StadiumListPageBean pageBean = new StadiumListPageBean();
        pageBean.cityId = cityId;
        currentRequest = StadiumSender.getInstance().loadCityCounties(context, pageBean);
        // Captured so that a late response for an earlier city, arriving after show() started a
        // newer request, is ignored.
        final ResultModel request = currentRequest;

        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(currentRequest);
        builder.addCallback(new SimpleViewCallback() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (request != currentRequest) {
                    return;
                }
                districts.clear();
                districts.addAll(pageBean.districts);
                populateDistricts();
            }
        });
        Bus.register(context, builder.build());
    }

    public void show(){
        // Order matters: clear the grid, start the request, then show; the response rebuilds the
        // grid in place.
        resetDistricts();
        loadDistricts();
        showAsDropDown(anchorView);
    }

    public void setCityId(long cityId) {
        // A different city invalidates the previous district choice; the same id keeps it.
        if(this.cityId != cityId){
            selectedDistrict = SportDistrict.ALL_DISTRICT;
        }
        this.cityId = cityId;
    }

    public void setSelectedDistrict(SportDistrict district){
        selectedDistrict = district;
    }


}
