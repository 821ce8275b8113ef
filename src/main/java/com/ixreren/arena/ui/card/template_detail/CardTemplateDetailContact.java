/*
 * Pairs the screen contract of showing a template and finishing with a result with the presenter
 * contract of refresh, join and exit.
 */
package com.ixreren.arena.ui.card.template_detail;

import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.framework.mvp.BaseView;
import com.ixreren.framework.mvp.Presenter;

public interface CardTemplateDetailContact {
    interface View extends BaseView {
        void showCardTemplate(CardTemplate cardTemplate);

        void finishWithResult();
    }

    interface ICardTemplateDetailPresenter extends Presenter<CardTemplateDetailContact.View> {
        void refresh();

        void exit();

        void join();
    }
}
