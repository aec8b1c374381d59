// Stand-in for Banner 1.4.x's ImageLoader (com.youth.banner:banner, not served); only the members the app uses.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Makes the view of one banner page and shows an image source (url, resource id, file ...) in it.
 */
public abstract class ImageLoader implements Serializable {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
