package app.di;

import android.util.DisplayMetrics;

import app.config.LayoutConfig;
import bb.a_2;
import p7.d_2;

/**
 * Supplies the layout LayoutConfig from DisplayConfigModule. Each get() first pulls DisplayMetrics
 * from its provider, so the result follows the metrics current at call time.
 */
public final class ScreenLayoutConfigProvider implements a_2<LayoutConfig> {
  private final DisplayConfigModule module;

  private final a_2<DisplayMetrics> displayMetricsProvider;

  public ScreenLayoutConfigProvider(DisplayConfigModule module,
      a_2<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public LayoutConfig get() {
    return provideScreenLayoutConfig(module, displayMetricsProvider.get());
  }

  public static ScreenLayoutConfigProvider create(DisplayConfigModule module,
      a_2<DisplayMetrics> displayMetricsProvider) {
    return new ScreenLayoutConfigProvider(module, displayMetricsProvider);
  }

  public static LayoutConfig provideScreenLayoutConfig(DisplayConfigModule instance,
      DisplayMetrics displayMetrics) {
    return d_2.d(instance.provideScreenLayoutConfig(displayMetrics));
  }
}
