// Stand-in for ConvenientBanner 2.x's OnItemClickListener, which no registry serves.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
