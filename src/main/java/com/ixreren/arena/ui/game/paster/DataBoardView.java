/*
 * Base class for overlay data boards. Every constructor calls init, which sets a translucent black
 * background, inflates the layout that the subclass supplies, centers it at wrap_content size, and
 * then calls the initViews hook. Because this happens inside the superclass constructor, subclass
 * field initializers have not yet run when getLayoutResId and initViews are called. The close
 * button forwards to a FragmentCloseListener. setData fills the shared title area (teams, scores,
 * stage and league name) from a Bundle through BundleHelper.
 */
package com.ixreren.arena.ui.game.paster;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.ui.game.paster.fragment.FragmentCloseListener;
import com.ixreren.arena.ui.game.paster.helper.BundleHelper;
import com.ixreren.arena.ui.game.paster.helper.PasterTitleHelper;

/**
 * 数据板基类
 */

public abstract class DataBoardView extends FrameLayout implements View.OnClickListener {
    /**
     * Left null by this class; a subclass must create it in initViews before setData is called.
     */
    protected PasterTitleHelper titleHelper;
    protected FragmentCloseListener closeListener;
    protected ListView listView;

    public DataBoardView(Context context) {
        super(context);
        init(context);
    }

    public DataBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DataBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called during construction, so the implementation must not depend on the subclass's own
     * instance fields.
     */
    protected abstract int getLayoutResId();

    private void init(Context context) {
        setBackgroundColor(0x99000000);
        View view = LayoutInflater.from(context).inflate(getLayoutResId(), this, false);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);

        initViews(view);
    }

    /**
     * Subclasses override this to find their views and must call super, or the close button gets
     * no handler; the layout must contain btn_close.
     */
    protected void initViews(View view) {
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Without a listener, tapping close does nothing; when there is one, it is called
                // with a null argument.
                if (closeListener != null) {
                    closeListener.onFragmentClosed(null);
                }
                break;
        }
    }

    public void setCloseListener(FragmentCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * 设置基本信息
     */
    public void setData(Bundle data) {
        // A null bundle leaves the title unchanged; the game model is passed to both team setters.
        if (data != null) {
            //球队1
            titleHelper.setTeam1(BundleHelper.getHomeLogo(data),
                    BundleHelper.getHomeName(data),
                    BundleHelper.getHomeColor(data),
                    BundleHelper.getGameModel(data));

            //球队2
            titleHelper.setTeam2(BundleHelper.getGuestLogo(data),
                    BundleHelper.getGuestName(data),
                    BundleHelper.getGuestColor(data),
                    BundleHelper.getGameModel(data));

            //比分
            titleHelper.setScores(BundleHelper.getHomeScore(data), BundleHelper.getGuestScore(data));

            //阶段名称
            titleHelper.setSectionName(true, BundleHelper.getNodeName(data));

            //赛事名称
            titleHelper.setLeagueName(BundleHelper.getLeagueInfo(data));


        }
    }
}
