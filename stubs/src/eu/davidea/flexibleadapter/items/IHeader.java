// Stand-in for FlexibleAdapter 5.0 (eu.davidea), which no registry serves for the support library: only the members this app calls.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/** An item that heads a section of ISectionable items. */
public interface IHeader<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
