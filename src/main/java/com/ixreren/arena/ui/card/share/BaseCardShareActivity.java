/*
 * Base for card-sharing screens. Once the layout is set, onContentChanged wires the close button
 * and every child of the shares container to onClick. A close click finishes the screen. Any other
 * click first makes sure a bitmap exists: the subclass's captureShareImage is called once and the
 * result is cached in shareBitmap. The bitmap is then attached to shareModel, which goes to
 * ShareToUtil.shareWithLog with shareType and a numeric code chosen per button. Subclasses must
 * set shareType before a click and implement captureShareImage; onDestroy recycles the cached
 * bitmap.
 */
package com.ixreren.arena.ui.card.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.social.ShareToUtil;
import com.ixreren.arena.tools.SportTypeHelper;
import com.ixreren.arena.ui.base.ArenaBaseActivity;

/**
 * 成就卡分享基类
 */

public abstract class BaseCardShareActivity extends ArenaBaseActivity
        implements View.OnClickListener {

    private static String TAG = BaseCardShareActivity.class.getSimpleName();

    /**
     * Captured lazily on the first share click and reused by later clicks; recycled and cleared in
     * onDestroy.
     */
    protected Bitmap shareBitmap;
    protected ShareToUtil.ShareModel shareModel = new ShareToUtil.ShareModel(SportTypeHelper.getSportType());
    protected String shareType;

    /**
     * Every direct child of the shares container gets this activity as listener, so a child whose
     * id matches no case in onClick still runs prepareShareBitmap but shares nothing.
     */
    protected void bindShareButtons() {
        this.findViewById(R.id.close).setOnClickListener(this);
        ViewGroup shares = (ViewGroup)this.findViewById(R.id.shares);
        int count = shares.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = shares.getChildAt(i);
            v.setOnClickListener(this);
        }
    }

    /**
     * Capture runs only while shareBitmap is null, so the image shows the views as they were at
     * the first share click; shareModel.image is reassigned on every call.
     */
    protected void prepareShareBitmap() {
        if (shareBitmap == null) {
            shareBitmap = captureShareImage();
        }
        shareModel.image = shareBitmap;
    }

    protected abstract Bitmap captureShareImage();

    @Override
    protected void setStatusBarColor() {
        // From API 23 the layout extends under a transparent status bar; from KitKat up to 22 the
        // translucent-status flag is OR-ed into the window attributes instead.
        if (Build.VERSION.SDK_INT >= 23) {
            // android6.0以上使用原生方法
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            finish();
            return;
        }

        // Runs for every click except close, so the bitmap is ready before shareModel is handed to
        // ShareToUtil.
        prepareShareBitmap();

        switch (id) {
            case R.id.share_weixin:
                ShareToUtil.shareWithLog(this.shareType, 2, this.shareModel, this, null);
                break;
            case R.id.share_friend:
                ShareToUtil.shareWithLog(this.shareType, 5, this.shareModel, this, null);
                break;
            case R.id.share_qq:
                ShareToUtil.shareWithLog(this.shareType, 1, this.shareModel, this, null);
                break;
            case R.id.share_zone:
                ShareToUtil.shareWithLog(this.shareType, 4, this.shareModel, this, null);
                break;
            case R.id.share_weibo:
                ShareToUtil.shareWithLog(this.shareType, 3, this.shareModel, this, null);
                break;
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Done here rather than in onCreate because Android calls this once the content view is
        // set, when the buttons can be found.
        bindShareButtons();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The isRecycled check avoids recycling a bitmap twice; nulling the field stops later use
        // of the dead bitmap.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        ShareToUtil.ensureContext();
    }
}
