/*
 * A generic list adapter. For each row, getView reuses or inflates a ViewHolder for layoutId and
 * then hands that holder and the row's item to the subclass's instantiationView to fill. Item
 * count and item lookup read the items list directly, so that list must not be null.
 */
package com.ixreren.arena.widget.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<M> extends android.widget.BaseAdapter {
	protected final Context mContext;
	protected final int layoutId;
	protected final int headerlayoutId;
	protected List<M> items;
	protected LayoutInflater mInflater;


	public BaseAdapter(Context context, List<M> itemList, int layoutId) {
		this(context, itemList, layoutId, 0);
	}

	public BaseAdapter(Context context, List<M> itemList, int layoutId,
					   int headerlayoutId) {
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.layoutId = layoutId;
		this.headerlayoutId = headerlayoutId;
		this.items = itemList;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public M getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so it does not follow an item when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is recycled: its tagged holder is reused with its cached child
		// views, and only the position is updated.
		ViewHolder viewHolder = ViewHolder.getViewHolder(mContext, convertView,
				parent, layoutId, position);
		instantiationView(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	protected abstract void instantiationView(ViewHolder viewHolder, M item);
}
