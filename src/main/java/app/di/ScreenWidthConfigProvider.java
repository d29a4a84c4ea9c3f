package app.di;

import android.util.DisplayMetrics;

import app.config.LayoutConfig;
import bb.a_2;
import p7.d_2;

/**
 * Supplies the width LayoutConfig from DisplayConfigModule. Each get() first pulls DisplayMetrics
 * from its provider, so the result follows whatever metrics that provider returns at call time.
 */
public final class ScreenWidthConfigProvider implements a_2<LayoutConfig> {
  private final DisplayConfigModule module;

  private final a_2<DisplayMetrics> displayMetricsProvider;

  public ScreenWidthConfigProvider(DisplayConfigModule module,
      a_2<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public LayoutConfig get() {
    return provideScreenWidthConfig(module, displayMetricsProvider.get());
  }

  public static ScreenWidthConfigProvider create(DisplayConfigModule module,
      a_2<DisplayMetrics> displayMetricsProvider) {
    return new ScreenWidthConfigProvider(module, displayMetricsProvider);
  }

  public static LayoutConfig provideScreenWidthConfig(DisplayConfigModule instance,
      DisplayMetrics displayMetrics) {
    return d_2.d(instance.provideScreenWidthConfig(displayMetrics));
  }
}
