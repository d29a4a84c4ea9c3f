/*
 * Checks under Robolectric that the module provider factories build their values from the
 * application and its display metrics. The Config qualifiers fix a 360 by 640 dp screen at xxhdpi,
 * and setUp sets the font scale to 1.5. Each expected value is worked out from the same
 * DisplayMetrics object the providers read.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.util.DisplayMetrics;

import app.config.ImageRequestConfig;
import app.config.LayoutConfig;

import javax.inject.Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ProvidersTest {

    private Application app;

    @Before
    public void setUp() {
        // Set before anything reads the configuration, so the scale and config providers see 1.5.
        RuntimeEnvironment.setFontScale(1.5f);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Width and height must match exactly, but scale only within 0.001, since it comes from float
     * products and divisions.
     */
    private static void assertConfig(String name, Provider<LayoutConfig> provider, float w, float h, float scale) {
        LayoutConfig config = provider.get();
        assertEquals(name, w, config.width, 0);
        assertEquals(name, h, config.height, 0);
        assertEquals(name, scale, config.scale, 0.001f);
    }

    @Test
    public void screenProvidersComputeFromTheDisplayMetrics() {
        DisplayConfigModule module = new DisplayConfigModule();
        DisplayMetricsProvider metricsProvider =
                DisplayMetricsProvider.create(module, ApplicationProvider.create(new ApplicationModule(app)));
        DisplayMetrics m = metricsProvider.get();
        assertSame(app.getResources().getDisplayMetrics(), m);
        // Expected values are computed from the live metrics, not fixed pixels. At xxhdpi the
        // density is 3, so a 1080 by 1920 display would give insets of 0 and 420 and a layout of
        // 360 by 640.
        int w = m.widthPixels, h = m.heightPixels, side = Math.min(w, h);
        float d = m.density;
        assertConfig("bounds", ScreenBoundsConfigProvider.create(module, metricsProvider), w, h, d);
        assertConfig("density", ScreenDensityConfigProvider.create(module, metricsProvider),
                Math.round(m.xdpi), Math.round(m.ydpi), d);
        assertConfig("height", ScreenHeightConfigProvider.create(module, metricsProvider), h, h, d);
        assertConfig("insets", ScreenInsetsConfigProvider.create(module, metricsProvider),
                (w - side) / 2, (h - side) / 2, d);
        assertConfig("layout", ScreenLayoutConfigProvider.create(module, metricsProvider),
                Math.round(w / d), Math.round(h / d), d);
        assertConfig("orientation", ScreenOrientationConfigProvider.create(module, metricsProvider),
                w, h, (float) w / h);
        // Expects font scale times density, so 1.5 times 3 gives 4.5 at xxhdpi.
        assertConfig("scale", ScreenScaleConfigProvider.create(module, metricsProvider), w, h, 1.5f * d);
        assertConfig("width", ScreenWidthConfigProvider.create(module, metricsProvider), w, w, d);
    }

    @Test
    public void inflaterRepositoryAndGlideProvidersUseTheApplication() {
        InflaterModule inflater = new InflaterModule(app);
        // The inflater's config is in dp with the font scale: 360 by 640 from the qualifiers and
        // 1.5 from setUp.
        assertConfig("config", ConfigProvider.create(inflater), 360, 640, 1.5f);
        assertSame(app, ImageLoaderProvider.create(inflater).get().context);
        assertSame(app, LayoutInflaterProvider.create(inflater).get().getContext());
        assertSame(app, RepositoryProvider.create(new RepositoryModule(app)).get().context);
        ImageRequestConfig options = new ImageRequestConfig();
        // The lambda serves as the Provider of request options. Getting 7 back from the drawable
        // request shows the override reached it.
        options.override(7, 9);
        assertEquals(7, RequestManagerProvider.create(new GlideModule(),
                ApplicationProvider.create(new ApplicationModule(app)), () -> options)
                .get().asDrawable().getOverrideWidth());
    }
}
