package app.di;

import android.util.DisplayMetrics;

import app.config.LayoutConfig;
import bb.a_2;
import p7.d_2;

/**
 * Supplies the density LayoutConfig from DisplayConfigModule. Each get() first pulls
 * DisplayMetrics from its provider, so the result follows the metrics current at call time.
 */
public final class ScreenDensityConfigProvider implements a_2<LayoutConfig> {
  private final DisplayConfigModule module;

  private final a_2<DisplayMetrics> displayMetricsProvider;

  public ScreenDensityConfigProvider(DisplayConfigModule module,
      a_2<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public LayoutConfig get() {
    return provideScreenDensityConfig(module, displayMetricsProvider.get());
  }

  public static ScreenDensityConfigProvider create(DisplayConfigModule module,
      a_2<DisplayMetrics> displayMetricsProvider) {
    return new ScreenDensityConfigProvider(module, displayMetricsProvider);
  }

  public static LayoutConfig provideScreenDensityConfig(DisplayConfigModule instance,
      DisplayMetrics displayMetrics) {
    return d_2.d(instance.provideScreenDensityConfig(displayMetrics));
  }
}
