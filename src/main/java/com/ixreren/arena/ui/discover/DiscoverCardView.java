/*
 * Shows the signed-in user's cards as a three-column, non-scrolling grid, or a login prompt when
 * no one is signed in. getMyTemplate picks the branch. When logged in, getData sends a request
 * built from the shared MyCardPageBean. On success it appends a placeholder card to that bean's
 * cards and hands the list to MyCardAdapter.
 */
package com.ixreren.arena.ui.discover;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.UserDataManager;
import com.ixreren.arena.data.model.Card;
import com.ixreren.arena.data.sender.CardSender;
import com.ixreren.arena.ui.login.LoginActivity;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.DeviceUtil;

import java.util.ArrayList;

public class DiscoverCardView extends FrameLayout {


    private Context context;

    private MyCardAdapter adapter;

    private RecyclerView recyclerView;

    private View unLoginView;

    /**
     * One bean for the view's lifetime. It is passed to each request, and its cards list is read
     * back in the success callback.
     */
    private MyCardPageBean pageBean;

    public DiscoverCardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DiscoverCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DiscoverCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.discover_card_view, this);
        unLoginView = findViewById(R.id.un_loginin_parent);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        pageBean = new MyCardPageBean();
        setupRecyclerView();
    }

    private void setupRecyclerView(){
        // Both scroll directions are disabled, and nested scrolling is turned off below, so
        // scrolling is left to the enclosing list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Half of 15 dp on every side, so neighbouring items sit about 15 dp apart and edge
            // items about half that from the border. For example, 45 px at 3x density gives 22 px
            // per side and 44 px between items.
            private int spacing = DeviceUtil.dpToPxValue(15.0F) / 2;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = spacing;
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
            }
        });

        // Starts empty; replaceAll in the success callback fills it.
        adapter = new MyCardAdapter(context, new ArrayList<Card>(), R.layout.my_card_list_item);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a card whose only set field is a first type of -10. It is appended after the fetched
     * cards, so it lands last in the grid.
     */
    private Card createAddCard(){
        Card addCard = new Card();
        addCard.setFirstType(-10);
        return addCard;
    }

    private void getData(){
        ResultModel resultModel =  CardSender.getInstance().getMyTemplates(context,  pageBean);
        BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(new SimpleViewCallback(){
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                // Runs on every successful load, so the placeholder follows the fetched cards in
                // the list given to the adapter.
                pageBean.cards.add(createAddCard());
                adapter.replaceAll(pageBean.cards);

            }
        });
        Bus.sendRequest(builder.build());
    }

    public void getMyTemplate(){
        // Re-checked on each call, so a login between calls switches the view to the grid the next
        // time this runs.
        if(!UserDataManager.isLoggedIn()){
            unLoginView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
            findViewById(R.id.login).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().startActivity(LoginActivity.createIntent(getContext()));
                }
            });
        } else {
            unLoginView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            getData();
        }
    }
}
