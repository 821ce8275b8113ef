/*
 * Page state for the refund form: the order's refund info and the list of preset reasons that
 * ApplyRefundActivity hands to ReasonDialog.
 */
package com.ixreren.arena.ui.order.refund;

import com.ixreren.arena.data.model.ApplyRefundInfo;
import com.ixreren.arena.data.model.RefundReasonItem;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyRefundPageBean extends IxrerenPageBean {
    public ApplyRefundInfo refundInfo = new ApplyRefundInfo();

    public List<RefundReasonItem> reasons = new ArrayList<>();
}
