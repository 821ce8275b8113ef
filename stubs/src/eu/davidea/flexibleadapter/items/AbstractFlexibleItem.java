// Stand-in for FlexibleAdapter 5.0 (eu.davidea), which no registry serves for the support library: only the members this app calls.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Base item. An item creates its holder either from the inflater (override the 3-argument form)
 * or from the view already inflated from getLayoutRes() (override the (View, FlexibleAdapter) form).
 */
public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {

    @Override
    public VH createViewHolder(FlexibleAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    public VH createViewHolder(View view, FlexibleAdapter adapter) {
        throw new IllegalStateException(getClass().getName() + " overrides no createViewHolder");
    }
}
