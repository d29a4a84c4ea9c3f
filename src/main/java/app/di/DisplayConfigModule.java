/*
 * Turns the Application's DisplayMetrics into LayoutConfig values: provideDisplayMetrics fetches
 * the metrics, and every other method derives one box and scale from them, each call returning a
 * new object.
 */
package app.di;

import android.app.Application;
import android.util.DisplayMetrics;

import app.config.LayoutConfig;

/**
 * Screen LayoutConfigs computed from the DisplayMetrics. Sizes are in pixels unless said
 * otherwise; the scale is the density unless said otherwise.
 */
public class DisplayConfigModule {

    DisplayMetrics provideDisplayMetrics(Application application) {
        return application.getResources().getDisplayMetrics();
    }

    /** The whole screen. */
    LayoutConfig provideScreenBoundsConfig(DisplayMetrics metrics) {
        return new LayoutConfig(metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    /** The pixels per inch along each axis. */
    LayoutConfig provideScreenDensityConfig(DisplayMetrics metrics) {
        // xdpi and ydpi are floats, rounded to whole pixels per inch, e.g. 403.4 becomes 403.
        return new LayoutConfig(Math.round(metrics.xdpi), Math.round(metrics.ydpi), metrics.density);
    }

    /** A square as tall as the screen. */
    LayoutConfig provideScreenHeightConfig(DisplayMetrics metrics) {
        return new LayoutConfig(metrics.heightPixels, metrics.heightPixels, metrics.density);
    }

    /** The margins left and above the largest square centred on the screen. */
    LayoutConfig provideScreenInsetsConfig(DisplayMetrics metrics) {
        // Example: 1080 x 1920 gives side 1080, so the margins are (1080 - 1080) / 2 = 0 and (1920
        // - 1080) / 2 = 420; integer division drops an odd remainder.
        int side = Math.min(metrics.widthPixels, metrics.heightPixels);
        return new LayoutConfig((metrics.widthPixels - side) / 2, (metrics.heightPixels - side) / 2,
                metrics.density);
    }

    /** The whole screen in dp. */
    LayoutConfig provideScreenLayoutConfig(DisplayMetrics metrics) {
        // Example: 1080 px at density 2.625 is 411.43 dp, rounded to 411.
        return new LayoutConfig(Math.round(metrics.widthPixels / metrics.density),
                Math.round(metrics.heightPixels / metrics.density), metrics.density);
    }

    /** The whole screen, with width / height as the scale: below 1 in portrait. */
    LayoutConfig provideScreenOrientationConfig(DisplayMetrics metrics) {
        // The float cast keeps the fraction: 1080 / 1920 is 0.5625, where integer division would
        // give 0.
        return new LayoutConfig(metrics.widthPixels, metrics.heightPixels,
                (float) metrics.widthPixels / metrics.heightPixels);
    }

    /** The whole screen, with the font scaling factor as the scale. */
    LayoutConfig provideScreenScaleConfig(DisplayMetrics metrics) {
        return new LayoutConfig(metrics.widthPixels, metrics.heightPixels, metrics.scaledDensity);
    }

    /** A square as wide as the screen. */
    LayoutConfig provideScreenWidthConfig(DisplayMetrics metrics) {
        return new LayoutConfig(metrics.widthPixels, metrics.widthPixels, metrics.density);
    }
}
