/*
 * Page data for card sharing holding a template, record and detail. getShareText builds the share
 * title from template and record.
 */
package com.ixreren.arena.ui.card.share;

import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.framework.base.IxrerenPageBean;

/**
 * 成就卡分享 PageBean
 */

public class CardSharePageBean extends IxrerenPageBean {

    public CardTemplate template;
    public CardRecord record;
    public CardDetail detail;

    public String getShareText() {
        String title = null;
        // Without both template and record, the method returns an empty string rather than failing
        // on a null dereference.
        if (template == null || record == null) {
            title = "";
            return title;
        }

        // 1003, 1004 and any unlisted type embed template.title and record.totalDays. For example,
        // title 跑步 and 7 days give "坚持「跑步」第7天".
        switch (template.secondType) {
            case 1003:
                title = String.format("坚持「%s」第%s天", template.title, record.totalDays);
                break;
            case 1001:
                title = String.format("", template.title, record.countSum);
                break;
            case 1004:
                title = String.format("坚持「%s」第%s天", template.title, record.totalDays);
                break;
            default:
                title = String.format("坚持「%s」第%s天", template.title, record.totalDays);
                break;
        }
        return title;
    }
}
