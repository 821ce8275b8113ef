// Stand-in for FlexibleAdapter 5.0 (eu.davidea), which no registry serves for the support library: only the members this app calls.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

/** An item of a FlexibleAdapter: its layout is its view type. */
public interface IFlexible<VH extends RecyclerView.ViewHolder> {

    int getLayoutRes();

    VH createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent);

    void bindViewHolder(FlexibleAdapter adapter, VH holder, int position, List payloads);
}
