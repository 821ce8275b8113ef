package com.ixreren.arena.ui.card.search_template;

import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.framework.mvp.LceView;

/**
 * Adds no members beyond LceView over CardTemplate.
 */
public interface CardTemplateSearchView extends LceView<CardTemplate> {
}
