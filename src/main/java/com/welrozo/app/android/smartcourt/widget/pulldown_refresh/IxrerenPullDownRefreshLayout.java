/*
 * Sets up the pull-down refresh layout with a PullDownRefreshHeader that is created in the
 * constructor and registered both as the header view and as a UI handler. The last-update-time
 * settings are forwarded to that header.
 */
package com.welrozo.app.android.smartcourt.widget.pulldown_refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullDown下拉刷新的供外部使用的类
 */

public class IxrerenPullDownRefreshLayout extends PullDownRefreshLayout{


    private PullDownRefreshHeader header;

    public IxrerenPullDownRefreshLayout(Context context) {
        // Both constructors end in the two-argument one, so initHeader has run and the header
        // exists once construction finishes.
        this(context,null);
    }

    public IxrerenPullDownRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    private void initHeader() {
        header = new PullDownRefreshHeader(getContext());
        setHeaderView(header);
        addUIHandler(header);
    }

    public PullDownRefreshHeader getHeader(){
        return header;
    }

    public void setLastUpdateTimeKey(String timeKey) {
        if (header != null) {
            header.setLastUpdateTimeKey(timeKey);
        }
    }

    public void setLastUpdateTimeRelateObject(Object relateObject){
        //传入一个需要持久更新时间显示的对象
        if (header != null) {
            header.setLastUpdateTimeRelateObject(relateObject);
        }
    }

}
