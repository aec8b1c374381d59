// Stand-in for Banner 1.4.x's OnBannerListener (com.youth.banner:banner, not served); only the members the app uses.
package com.youth.banner.listener;

/** Told which page (0-based, in the order of setImages) the user tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
