/*
 * Adds the name-conflict result to the list view used by the title-input presenter.
 */
package com.ixreren.arena.ui.card.create_template;

import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.framework.mvp.LceView;

public interface CardTemplateTitleInputView extends LceView<CardTemplate> {
    void showNameConflict(boolean isConflict);
}
