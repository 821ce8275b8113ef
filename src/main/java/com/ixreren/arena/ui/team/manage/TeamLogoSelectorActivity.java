/*
 * Shows a three-column grid of the default team logos from BaseDataHelper, with an extra leading
 * cell for uploading a logo. The adapter reports one more item than its data, gives position 0
 * view type 0, and binds position n to logo n-1. Tapping a logo returns its URL under
 * EXTRA_SELECTED_LOGO with RESULT_OK; tapping the upload cell calls pickFromGallery on the
 * launching TeamManageActivity, kept in the static sourceContext, and closes the screen. The
 * screen must be started through createIntent, since that is what sets sourceContext.
 */
package com.ixreren.arena.ui.team.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.Logo;
import com.ixreren.arena.tools.BaseDataHelper;
import com.ixreren.arena.tools.TeamLogoMap;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TeamLogoSelectorActivity extends ArenaBaseActivity{

    /**
     * The same key carries the current logo URL in and the chosen logo URL back out in the result.
     */
    public static final String EXTRA_SELECTED_LOGO = "selected_logo";
    /**
     * Set by createIntent and cleared in onDestroy once this screen finishes. The upload entry
     * calls back only when it is a TeamManageActivity.
     */
    private static Context sourceContext; // 用于回调 TeamManageActivity
    public static Intent createIntent(Context sourceContext, String selectedLogo) {
        TeamLogoSelectorActivity.sourceContext = sourceContext;
        Intent intent = new Intent(sourceContext, TeamLogoSelectorActivity.class);
        intent.putExtra(EXTRA_SELECTED_LOGO, selectedLogo);
        return intent;
    }

    // 传进来时是 url
    private String selectedLogo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // When no logo was passed, selectedLogo stays null and no cell is marked selected,
            // because equalsIgnoreCase(null) is false.
            selectedLogo = getIntent().getStringExtra(EXTRA_SELECTED_LOGO);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Three spans match the GridViewGroup built with 3 columns, so each cell is a third of the
        // screen width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createGridDivider(this));
        ArrayList<Logo> defaultTeamLogos = BaseDataHelper.getDefaultTeamLogos();
        recyclerView.setAdapter(new DefaultLogoAdapter(this, defaultTeamLogos));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_logo_selector;
    }

    class DefaultLogoAdapter extends BaseRecyclerViewAdapter<Logo> {

        public DefaultLogoAdapter(Context context, List<Logo> defaultLogos) {
            super(context, defaultLogos);
        }

        @Override
        protected void bindItemViewHolder(RecyclerViewHolder holder, int position) {
            int type = getItemViewType(position);
            // The upload cell needs no per-position binding; its click listener is set when its
            // view is created.
            if (type == 0) return;
            SimpleDraweeView imageView = (SimpleDraweeView) holder.findViewByTag("defaultLogo");
            // position 0 is the upload entry
            final Logo logo = data.get(position - 1);

            if (imageView != null) {
                TeamLogoMap.loadLogo(logo.logoUrl, true, imageView);
                // A case-insensitive URL match marks the current logo as selected, which the
                // selector_grid_item background can show.
                if (logo.logoUrl.equalsIgnoreCase(selectedLogo)) {
                    imageView.setSelected(true);
                } else {
                    imageView.setSelected(false);
                }
            }
            // The listener is set again on every bind because holders are recycled, so each cell
            // returns the logo it currently shows.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    intent.putExtra(EXTRA_SELECTED_LOGO,logo.logoUrl);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }

        @Override
        public int getDataCount() {

            // Adds one item for the upload cell; for example, 8 default logos give 9 grid items.
            return super.getDataCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {

            // Type 0 is the upload cell and type 1 is every logo cell; bindItemViewHolder and
            // addLogoViews both branch on this.
            return position == 0 ? 0 : 1;

        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createViewHolderForType(parent, viewType);

        }

        @Override
        public RecyclerViewHolder createViewHolderForType(ViewGroup parent, int type) {
            // Each holder gets its own square cell a third of the screen wide.
            GridViewGroup container = new GridViewGroup(context, 3);
            container.setGravity(Gravity.CENTER);
            addLogoViews(container, type);
            return new RecyclerViewHolder(context, container);
        }

        private void addLogoViews(GridViewGroup container, int type) {
            if (type == 0) {
                //上传队徽
                TextView tv = new TextView(context);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColor(R.color.color_555555));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.font_size_14));
                tv.setText("上传队徽");
                tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ico_upload_pic, 0, 0);
                tv.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.x12));
                // Only a TeamManageActivity launcher gets a gallery pick; in every case the screen
                // closes without setting a result, so the caller receives RESULT_CANCELED.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    if (sourceContext instanceof TeamManageActivity){
                        ((TeamManageActivity) sourceContext).pickFromGallery();
                    }
                        finish();
                    }
                });

                container.setBackgroundColor(getResources().getColor(R.color.white));
                container.addView(tv);
            } else {
                //队徽
                SimpleDraweeView view = new SimpleDraweeView(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                view.setPadding(
                        context.getResources().getDimensionPixelSize(R.dimen.x10),
                        context.getResources().getDimensionPixelSize(R.dimen.x10),
                        context.getResources().getDimensionPixelSize(R.dimen.x10),
                        context.getResources().getDimensionPixelSize(R.dimen.x10)
                );
                // A ratio of 1 keeps the logo square inside the square cell.
                view.setAspectRatio(1);
                view.setBackgroundResource(R.drawable.selector_grid_item);
                // This tag is how bindItemViewHolder finds the image again through findViewByTag.
                view.setTag("defaultLogo");
                container.addView(view);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the launching activity is not held after this screen
        // closes. A rotation also destroys this screen, but the new one still needs it.
        if (isFinishing()) {
            sourceContext = null;
        }
    }
}
