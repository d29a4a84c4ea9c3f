/*
 * Builds context-bound helpers from the one Context it is given: a LayoutConfig read from the
 * current Configuration, and a new ImageLoader and LayoutInflater on each call.
 */
package app.di;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;

import app.config.LayoutConfig;
import app.images.ImageLoader;

public class InflaterModule {

    private final Context context;

    public InflaterModule(Context context) {
        this.context = context;
    }

    /**
     * The screen in dp and the font scale, from the Configuration rather than the display
     * metrics.
     */
    LayoutConfig provideConfig() {
        Configuration configuration = context.getResources().getConfiguration();
        // Values are read at call time, so a later configuration change is seen only by a new
        // call.
        return new LayoutConfig(configuration.screenWidthDp, configuration.screenHeightDp,
                configuration.fontScale);
    }

    ImageLoader provideImageLoader() {
        return new ImageLoader(context);
    }

    LayoutInflater provideLayoutInflater() {
        return LayoutInflater.from(context);
    }
}
