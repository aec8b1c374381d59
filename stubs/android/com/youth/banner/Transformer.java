// Stand-in for Banner 1.4.x's Transformer (com.youth.banner:banner, not served); only the members the app uses.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

/** Page animations a Banner can be given through setBannerAnimation. */
public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
