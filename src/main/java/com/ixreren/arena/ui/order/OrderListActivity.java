/*
 * Shows the signed-in user's order list one page at a time, with pull-to-refresh and load-more.
 * Every load goes through loadOrders, which sends a query built from the shared pageBean and
 * routes the result to the single viewCallback. The callback reads pageBean.pageIndex and
 * pageBean.orders to decide whether to replace or append rows and whether more pages can be
 * loaded. The nested adapter binds each order row, colours its status, shows a reorder button for
 * status 0 orders that are still in date, and opens the detail or goods screen on tap.
 */
package com.ixreren.arena.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixreren.arena.basketball.R;
import com.ixreren.arena.data.model.OrderListItemInfo;
import com.ixreren.arena.data.sender.GoodsSender;
import com.ixreren.arena.ui.base.ArenaBaseActivity;
import com.ixreren.arena.ui.base.RecycleViewDividerFactory;
import com.ixreren.framework.api.ResultModel;
import com.ixreren.framework.api.SimpleViewCallback;
import com.ixreren.framework.base.Bus;
import com.ixreren.framework.base.BusinessExchangeModel;
import com.ixreren.framework.util.SafeUtil;
import com.ixreren.framework.util.TimeUtil;
import com.ixreren.framework.util.TimeUtils;
import com.ixreren.framework.widget.recyclerview.BaseRecyclerViewAdapter;
import com.ixreren.framework.widget.recyclerview.HTRecyclerView;
import com.ixreren.framework.widget.recyclerview.RecyclerViewHolder;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshLayout;
import com.ixreren.framework.widget.refreshlayout.MaterialRefreshListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderListActivity extends ArenaBaseActivity {

    private HTRecyclerView recyclerView;
    private OrderListAdapter adapter;

    /**
     * Shared by every request and by viewCallback: the current page number and the latest page of
     * orders both live here, so the index must be set before loadOrders is called.
     */
    private OrderListPageBean pageBean = new OrderListPageBean();

    public static Intent newIntent(Context context){
        return new Intent(context, OrderListActivity.class);
    }

    /**
     * One callback instance serves refresh, load-more and the first load alike, so each branch
     * below keys off pageBean.pageIndex rather than off which action started the request.
     */
    private SimpleViewCallback viewCallback = new SimpleViewCallback() {
        @Override
        public void onStart(ResultModel resultModel) {
            // Only a first-page load puts the list into its full loading state; later pages load
            // without it.
            if(pageBean.pageIndex == 1){
                recyclerView.startLoading(true);
            }
        }

        @Override
        public void onSuccess(ResultModel resultModel) {
            super.onSuccess(resultModel);
            recyclerView.stopRefreshing(true);
            // Load-more stays enabled only while a page comes back with at least 20 orders: 20
            // rows allows another page, 13 rows means the end was reached.
            recyclerView.setCanLoadMore(pageBean.orders.size() >= 20);

            // Page 1 (first load or pull-to-refresh) discards the old rows; any later page is
            // added below the rows already shown.
            if(pageBean.pageIndex == 1){
                adapter.replaceAll(pageBean.orders);
            }else{
                adapter.appendAll(pageBean.orders);
            }
        }

        @Override
        public void onFailed(ResultModel resultModel) {
            recyclerView.stopRefreshing(true);

            // Rolls back the increment made by loadNextPage so the next load-more asks for the
            // same page again; for example, a failed page 3 leaves the index at 2, and the retry
            // increments it back to 3.
            if(pageBean.pageIndex > 1){
                pageBean.pageIndex--;
            }
        }
    };

    private void loadOrders(){
        // The query is given the page bean, and the callback later reads pageBean.orders from that
        // same bean.
        ResultModel resultModel = GoodsSender.getInstance().queryMyOrderList(this, pageBean);
        final BusinessExchangeModel.Builder builder = new BusinessExchangeModel.Builder(resultModel);
        builder.addCallback(viewCallback);
        Bus.sendRequest(builder.build());
    }

    private void loadNextPage(){
        // The index is raised before sending so the callback sees the new page number and appends
        // rather than replaces.
        pageBean.pageIndex++;
        loadOrders();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (HTRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setCanRefresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewDividerFactory.createSpacerDivider(this));
        // Sets what the list shows for an empty result, a service error and a missing network,
        // each with its own icon.
        recyclerView.setEmptyMessage("", getResources().getDrawable(R.drawable.ico_common_no_data));
        recyclerView.setErrorMessage(getString(R.string.error_message_service_fault_normal),
                getResources().getDrawable(R.drawable.ico_common_load_fail));
        recyclerView.setNoNetworkMessage(getString(R.string.error_message_network_fault),
                getResources().getDrawable(R.drawable.ico_common_net_error));
        // The adapter starts with an empty list; rows arrive only through replaceAll or appendAll
        // in viewCallback.
        adapter = new OrderListAdapter(this, new ArrayList<OrderListItemInfo>(), R.layout.order_list_item_layout);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting to page 1 makes viewCallback replace every row and show the loading
                // state again.
                pageBean.pageIndex = 1;
                loadOrders();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                loadNextPage();
            }
        });
        // First load on creation; whether its result replaces or appends depends on the page index
        // the bean starts with.
        loadOrders();
    }

    private class OrderListAdapter extends BaseRecyclerViewAdapter<OrderListItemInfo>{

        /**
         * Same pattern as validDate, used below to find when an order's ticket expires.
         */
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        public OrderListAdapter(Context context, List<OrderListItemInfo> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        protected void bindItemViewHolder(RecyclerViewHolder holder, int position) {
            final OrderListItemInfo item = data.get(position);
            // When the order has a valid date, it is parsed and reformatted as a short date and
            // appended right after the product name; otherwise only the name is shown.
            if (!TextUtils.isEmpty(item.validDate)) {
                String formatDate = TimeUtils.formatShortDate(TimeUtils.parseTime(item.validDate, "yyyy-MM-dd"));
                holder.setTextString(R.id.ticket_name, item.productName + formatDate +  "");
            } else {
                holder.setTextString(R.id.ticket_name,item.productName);
            }
            holder.setTextString(R.id.ticket_price, String.valueOf(item.price));
            holder.setTextString(R.id.ticket_num, String.valueOf(item.productNumber));
            // addTime is shown with a pattern giving year, month, day and a 24-hour time.
            holder.setTextString(R.id.order_time, TimeUtil.formatDate(item.addTime, "yyyy年M月d日 HH:mm:ss"));
            holder.setTextString(R.id.ticket_total_price, String.valueOf(item.payMoney));

            TextView orderStatusView = (TextView) holder.getView(R.id.order_status);
            orderStatusView.setText(item.orderStatusMessage);
            // The status string is turned into an int so the switch below can pick the colour and
            // the reorder option.
            final int orderStatus = SafeUtil.tryParseToInt(item.orderStatus);
            // Holders are reused between rows, so the reorder area is hidden first and only shown
            // again by the status 0 branch.
            holder.setVisibility(R.id.reorder_parent, View.GONE);
            // the ticket stays valid until the end of its valid day
            boolean timeValid = true;
            if(!TextUtils.isEmpty(item.validDate)){
                try {
                    // Parsing gives midnight of the valid day, and adding 23 h 59 min 59 s moves
                    // it to 23:59:59 of that day; if parsing fails, timeValid stays true.
                    java.util.Date validDateTime = dateFormat.parse(item.validDate);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(validDateTime);
                    calendar.add(Calendar.HOUR_OF_DAY, 23);
                    calendar.add(Calendar.MINUTE, 59);
                    calendar.add(Calendar.SECOND, 59);
                    // Still valid when that end-of-day moment is now or later; a valid date of
                    // yesterday therefore gives false.
                    timeValid = calendar.getTime().compareTo(new Date()) >= 0;
                } catch (ParseException e) {
                }
            }
            // Status 0 and 6 are red, 1 to 3 and 5 use the accent colour, 4 is grey; any other
            // value leaves the colour as it is. Only status 0 with a valid date shows the reorder
            // area.
            switch (orderStatus){
                case 0:
                    if(timeValid){
                        holder.setVisibility(R.id.reorder_parent, View.VISIBLE);
                    }
                    orderStatusView.setTextColor(getResources().getColor(R.color.color_ff5050));
                    break;
                case 1:
                case 2:
                case 3:
                    orderStatusView.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                case 4:
                    orderStatusView.setTextColor(getResources().getColor(R.color.color_555555));
                    break;
                case 5:
                    orderStatusView.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                case 6:
                    orderStatusView.setTextColor(getResources().getColor(R.color.color_ff5050));
                    break;
                default:
                    break;
            }

            // Listeners are set again on every bind so they capture this row's item rather than
            // one from an earlier use of the holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = OrderDetailActivity.newIntent(OrderListActivity.this, item.orderId);
                    startActivity(intent);
                }
            });
            holder.getView(R.id.btn_reorder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reorder opens the goods screen for the same product, passing the ordered
                    // quantity and valid date along.
                    Intent intent = GoodsDetailActivity.createIntent(OrderListActivity.this, String.valueOf(item.productId),
                            item.productNumber,  item.validDate);
                    startActivity(intent);
                }
            });
        }
    }
}
