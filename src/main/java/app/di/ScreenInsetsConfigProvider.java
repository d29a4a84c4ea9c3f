package app.di;

import android.util.DisplayMetrics;

import app.config.LayoutConfig;
import bb.a_2;
import p7.d_2;

/**
 * Supplies the insets LayoutConfig from DisplayConfigModule. Each get() first pulls DisplayMetrics
 * from its provider, so the result follows the metrics current at call time.
 */
public final class ScreenInsetsConfigProvider implements a_2<LayoutConfig> {
  private final DisplayConfigModule module;

  private final a_2<DisplayMetrics> displayMetricsProvider;

  public ScreenInsetsConfigProvider(DisplayConfigModule module,
      a_2<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public LayoutConfig get() {
    return provideScreenInsetsConfig(module, displayMetricsProvider.get());
  }

  public static ScreenInsetsConfigProvider create(DisplayConfigModule module,
      a_2<DisplayMetrics> displayMetricsProvider) {
    return new ScreenInsetsConfigProvider(module, displayMetricsProvider);
  }

  public static LayoutConfig provideScreenInsetsConfig(DisplayConfigModule instance,
      DisplayMetrics displayMetrics) {
    return d_2.d(instance.provideScreenInsetsConfig(displayMetrics));
  }
}
