/*
 * Page state for the refund detail screen, holding the refund info the query returns.
 */
package com.ixreren.arena.ui.order.refund;

import com.ixreren.arena.data.model.RefundInfo;
import com.ixreren.framework.base.IxrerenPageBean;

public class RefundDetailPageBean extends IxrerenPageBean {

    public RefundInfo refundInfo = new RefundInfo();
}
