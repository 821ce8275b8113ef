// Stand-in for ConvenientBanner 2.x's CBViewHolderCreator, which no registry serves.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH> {

    VH createHolder();
}
