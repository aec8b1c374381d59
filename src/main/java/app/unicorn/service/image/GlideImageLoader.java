package app.unicorn.service.image;

import android.content.Context;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * The chat's image loader, handed to Unicorn.config. It keeps the application context for Glide;
 * the chat SDK (a stand-in in this build) asks it for no picture, so it loads nothing yet.
 */
public class GlideImageLoader implements UnicornImageLoader {

    private final Context context;

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
