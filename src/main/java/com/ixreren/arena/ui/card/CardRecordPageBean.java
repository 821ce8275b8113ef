/*
 * Plain field holder extending IxrerenPageBean, with IDs, a record list, a selected record and its
 * index, and a hasMore flag; it has no logic of its own.
 */
package com.ixreren.arena.ui.card;

import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;

public class CardRecordPageBean extends IxrerenPageBean {

    private static String TAG = "CardRecordPageBean";
    public int markId;

    public int templateId;
    public ArrayList<CardRecord> records = new ArrayList<>();
    @Deprecated
    public long cardId;

    public CardRecord selectedRecord;
    public int selectedIndex;

    public boolean hasMore;

}
