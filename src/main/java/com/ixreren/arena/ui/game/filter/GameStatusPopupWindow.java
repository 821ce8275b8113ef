/*
 * Shows a full-screen drop-down over a background color, with two status options labeled by the
 * not_end and has_end strings and a divider line after each. Each option is a TextView whose
 * Integer tag is its status (1 or 2). The choice lives in selectedStatus and is mirrored in the
 * views' selected state, which the text color selector displays. A tap clears the old highlight,
 * stores the new status, reports it through GameFilterPopupWindowCallBack when one is set,
 * highlights the tapped view and closes the window. setSelectedStatus moves the highlight from
 * outside without calling back.
 */
package com.ixreren.arena.ui.game.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;

/**
 * <p>文件描述：赛事状态的popupwindow<p>
 */
public class GameStatusPopupWindow extends PopupWindow{
    public interface GameFilterPopupWindowCallBack {
        void onStatusSelected(int status);
    }

    private final Context context;
    private LinearLayout container;

    /**
     * Defaults to 1, so the first option starts highlighted. It must hold a tag present in the
     * container, because both the click handler and setSelectedStatus look it up with
     * findViewWithTag.
     */
    private int selectedStatus = 1;
    private final GameFilterPopupWindowCallBack callBack;

    public GameStatusPopupWindow(Context context, GameFilterPopupWindowCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;

        initView();
    }

    private void initView() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        setAnimationStyle(R.style.StadiumFilterAnim);

        //整个布局内容
        container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundResource(R.color.color_000000_a30);

        // Built while selectedStatus still holds its initial value, so only status 1 is marked
        // selected at build time.
        View view = createOptionView(1);
        container.addView(view);

        View dividerLine = LayoutInflater.from(context).inflate(R.layout.view_divider_line, null, false);
        dividerLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.x1)));
        container.addView(dividerLine);

        TextView textView = createOptionView(2);
        container.addView(textView);

        View dividerLine2 = LayoutInflater.from(context).inflate(R.layout.view_divider_line, null, false);
        dividerLine2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.x1)));
        container.addView(dividerLine2);

        setContentView(container);
    }

    private TextView createOptionView(final int status){
        final TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.x100)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColorStateList(R.color.selector_home_tab_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.font_size_15));
        // Any status other than 1 gets the has_end label.
        textView.setText( status == 1 ? context.getString(R.string.not_end) : context.getString(R.string.has_end));
        // A boxed Integer tag; findViewWithTag matches tags with equals, so an int status boxed at
        // the lookup finds it.
        textView.setTag(status);
        textView.setBackgroundResource(R.color.white);
        if (selectedStatus == status) {
            textView.setSelected(true);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old highlight before selectedStatus changes, because the lookup uses
                // the old value.
                View preSelectedView = container.findViewWithTag(selectedStatus);
                preSelectedView.setSelected(false);
                selectedStatus = (Integer) v.getTag();
                if(callBack != null){
                    // The callback fires before dismiss, with selectedStatus already updated.
                    callBack.onStatusSelected(selectedStatus);
                }
                textView.setSelected(true);
                dismiss();
            }
        });

        return textView;
    }



    /**
     * status must be 1 or 2, the only tags in the container. The old view is unselected first for
     * the same reason as in the click handler, and no callback is made.
     */
    public void setSelectedStatus(int status){
        View selectedView = container.findViewWithTag(selectedStatus);
        selectedView.setSelected(false);
        selectedStatus = status;
        View nextSelectedView = container.findViewWithTag(status);
        nextSelectedView.setSelected(true);
    }


}
