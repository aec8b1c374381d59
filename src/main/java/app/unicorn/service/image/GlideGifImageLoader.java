package app.unicorn.service.image;

import android.content.Context;

import com.qiyukf.unicorn.api.UnicornGifImageLoader;

/**
 * The chat's loader for animated pictures (YSFOptions.gifImageLoader). It keeps the application
 * context for Glide; the chat SDK (a stand-in in this build) asks it for no picture, so it loads
 * nothing yet.
 */
public class GlideGifImageLoader implements UnicornGifImageLoader {

    private final Context context;

    public GlideGifImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
