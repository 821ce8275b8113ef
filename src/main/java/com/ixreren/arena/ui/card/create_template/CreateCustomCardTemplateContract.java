/*
 * Declares the single view callback the presenter uses to hand back the created template.
 */
package com.ixreren.arena.ui.card.create_template;

import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.framework.mvp.BaseView;

/**
 * Description 创建自定义打卡contract
 **/

public interface CreateCustomCardTemplateContract {
    interface View extends BaseView {
        void showCreateSuccess(CardTemplate template);
    }
}
