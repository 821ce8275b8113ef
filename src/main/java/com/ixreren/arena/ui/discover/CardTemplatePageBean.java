/*
 * Groups the data of a card-template page: two daily join counters, a search keyword and type, the
 * template and picture lists (created empty, so not null after construction) and the selected
 * template.
 */
package com.ixreren.arena.ui.discover;

import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.data.model.CardTemplatePicture;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;

public class CardTemplatePageBean extends IxrerenPageBean {
    private static String TAG = CardTemplatePageBean.class.getSimpleName();
    public int todayJoinTimes;
    public int todayUserJoinTimes;
    public String keyword;
    public int type;
    public ArrayList<CardTemplate> templates = new ArrayList<>();
    public ArrayList<CardTemplatePicture> pictures = new ArrayList<>();
    public CardTemplate selectedTemplate;
}
