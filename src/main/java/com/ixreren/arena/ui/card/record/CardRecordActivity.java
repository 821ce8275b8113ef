/*
 * Hosts the list of card records for one card, in one of four view modes that pick the titles and
 * whether the list queries only the current user's entries. The mode, template, detail and card id
 * arrive as intent extras from createIntent and are read once in initViews. The list fragment can
 * show a "my" entrance through setEntranceVisible; tapping it reopens this screen in the matching
 * "my" mode.
 */
package com.ixreren.arena.ui.card.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.login.update_info.FragmentSwitchController;

/**
 * 打卡Activity
 */

public class CardRecordActivity extends ArenaBaseActivity implements View.OnClickListener {

    /**
     * Modes 1 and 2 are check-in views and 3 and 4 are record views; 2 and 4 are the current
     * user's own versions.
     */
    public static final int MODE_CHECKIN = 1;
    public static final int MODE_MY_CHECKIN = 2;
    public static final int MODE_RECORD = 3;
    public static final int MODE_MY_RECORD = 4;

    private CardRecordListFragment listFragment;
    private int viewMode;
    private CardTemplate template;
    private CardDetail detail;
    private long cardId;

    /**
     * Callers should build intents here so the extra keys match the ones read in initViews.
     */
    public static Intent createIntent(Context context, CardDetail detail, CardTemplate template, long cardId, int viewMode) {
        Intent intent = new Intent(context, CardRecordActivity.class);
        intent.putExtra("view_mode", viewMode);
        intent.putExtra("card_template", template);
        intent.putExtra("card_detail", detail);
        intent.putExtra("card_id", cardId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing mode falls back to the public check-in view and a missing card id to 0.
        viewMode = getIntent().getIntExtra("view_mode", MODE_CHECKIN);
        template = getIntent().getParcelableExtra("card_template");
        detail = getIntent().getParcelableExtra("card_detail");
        cardId = getIntent().getLongExtra("card_id", 0);

        setupTitles();
        showRecordFragment();
    }

    private void setupTitles() {
        TextView my = (TextView) findViewById(R.id.my_text);
        TextView title = (TextView) findViewById(R.id.title);

        // Only the public modes set the "my" entrance label, because the "my" modes never offer
        // that entrance in onClick.
        switch (viewMode) {
            case MODE_CHECKIN:
                my.setText("我的动态");
                title.setText("打卡动态");
                break;
            case MODE_MY_CHECKIN:
                title.setText("我的动态");
                break;

            case MODE_RECORD:
                my.setText("我的记录");
                title.setText("记录动态");
                break;

            case MODE_MY_RECORD:
                title.setText("我的记录");
                break;
            default:
                break;
        }
    }

    private void showRecordFragment() {
        // The fragment is looked up by tag first, so after the activity is recreated the one the
        // fragment manager restored is kept and a second copy is not added.
        Fragment old = this.getSupportFragmentManager().findFragmentByTag("card_record_fragment");
        if (old == null) {
            // The list queries only joined entries when the screen is in either "my" mode.
            listFragment = CardRecordListFragment.newInstance(template, detail, cardId, viewMode == MODE_MY_CHECKIN || viewMode == MODE_MY_RECORD);
            FragmentSwitchController.addFragment(this.getSupportFragmentManager(), listFragment, "card_record_fragment", R.id.recordlist_fragment_place);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_layout;
    }

    /**
     * The click listener is attached only when the entrance is shown; hiding it uses GONE, so it
     * takes no space.
     */
    public void setEntranceVisible(boolean show) {
        View view = findViewById(R.id.my_entrance);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // From check-in mode the entrance opens my check-ins, from record mode my records; in the
        // "my" modes a tap does nothing.
        switch (viewMode) {
            case MODE_CHECKIN:
                startActivity(createIntent(this, detail, template, cardId, MODE_MY_CHECKIN));
                break;
            case MODE_RECORD:
                startActivity(createIntent(this, detail, template, cardId, MODE_MY_RECORD));
                break;
            default:
                break;
        }
    }
}
