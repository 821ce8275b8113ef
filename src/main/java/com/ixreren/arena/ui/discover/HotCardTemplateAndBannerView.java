package com.ixreren.arena.ui.discover;

import com.ixreren.arena.data.model.Banner;
import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.framework.mvp.LceView;

import java.util.ArrayList;

/**
 * 显示banner 和热点的卡片模板
 */
public interface HotCardTemplateAndBannerView extends LceView<CardTemplate> {

    /**
     * The presenter calls this only for card page 1, passing today's check-in counts.
     */
    void showCardPage(int count, int myCount);

    void showBanners(ArrayList<Banner> data);

    void showBannerEmpty();
}
