/*
 * Base for list items that carry one model object of type M. The model is set once at construction
 * and read back through getModel when a row is bound.
 */
package com.ixreren.arena.ui.flexible;

import android.support.v7.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.io.Serializable;

/**
 * 类描述： 带Model 对象的 item
 *
 */
public abstract class AbstractModelItem<M, VH extends RecyclerView.ViewHolder> extends
        AbstractFlexibleItem<VH> implements Serializable {

    private M model;

    public AbstractModelItem(M model) {
        super();
        this.model = model;
    }

    public M getModel() {
        return model;
    }
}
