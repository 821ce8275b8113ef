/*
 * Same as the plain model item, but for sectioned lists. The model is kept here, while the header
 * goes to the library's sectionable base so the item is linked to that section.
 */
package com.ixreren.arena.ui.flexible;

import android.support.v7.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IHeader;

import java.io.Serializable;

/**
 * 类描述： 带Model 对象的 AbstractSectionableItem
 *
 */
public abstract class AbstractSectionableModelItem<M, VH extends RecyclerView.ViewHolder,
        H extends IHeader> extends AbstractSectionableItem<VH, H> implements Serializable {

    private M model;

    public AbstractSectionableModelItem(M model, H header) {
        super(header);
        this.model = model;
    }

    public M getModel() {
        return model;
    }
}
