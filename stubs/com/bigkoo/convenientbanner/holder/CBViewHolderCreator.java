// Stand-in for ConvenientBanner 2.0's CBViewHolderCreator (com.bigkoo.convenientbanner.holder):
// makes a new Holder for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH> {
    VH createHolder();
}
