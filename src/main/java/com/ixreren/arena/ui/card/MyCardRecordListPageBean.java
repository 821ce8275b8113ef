/*
 * Page state for the my-records list: IxrerenPageBean paging plus the records of the last fetched
 * page, which MyCardRecordListActivity appends to its adapter.
 */
package com.ixreren.arena.ui.card;

import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  我打出的卡
 */

public class MyCardRecordListPageBean extends IxrerenPageBean {

    public List<CardRecord> records = new ArrayList<>();

}
