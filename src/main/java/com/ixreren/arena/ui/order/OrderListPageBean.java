/*
 * Holds the page state for the order list: the page index from the shared base bean plus the
 * orders of the latest loaded page.
 */
package com.ixreren.arena.ui.order;

import com.ixreren.arena.data.model.OrderListItemInfo;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

public class OrderListPageBean extends IxrerenPageBean {

    public List<OrderListItemInfo> orders = new ArrayList<>();
}
