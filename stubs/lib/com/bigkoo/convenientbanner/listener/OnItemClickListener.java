package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for ConvenientBanner's click listener (the library is not served): the position of the tapped page.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
