// Stand-in for FlexibleAdapter 5.0 (eu.davidea), which no registry serves for the support library: only the members this app calls.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/** An item that belongs to the section of a header; the adapter shows that header above it. */
public interface ISectionable<VH extends RecyclerView.ViewHolder, H extends IHeader> extends IFlexible<VH> {

    H getHeader();

    void setHeader(H header);
}
