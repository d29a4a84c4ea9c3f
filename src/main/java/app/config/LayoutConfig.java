/*
 * Immutable width, height and scale triple; what each value measures (pixels, dp, dpi or a ratio)
 * depends on the provider that built it.
 */
package app.config;

/**
 * A box (width by height) and a scale, as the di modules compute them from the screen.
 */
public class LayoutConfig {

    public final int width;
    public final int height;
    public final float scale;

    public LayoutConfig(int width, int height, float scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }
}
