/*
 * Supplies a LayoutConfig built by DisplayConfigModule.provideScreenWidthConfig from
 * DisplayMetrics. On every get the metrics provider is asked again and its result goes to the
 * module. A null config throws NullPointerException.
 */
package app.di;

import android.util.DisplayMetrics;

import app.config.LayoutConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ScreenWidthConfigProvider implements Provider<LayoutConfig> {
  private final DisplayConfigModule module;

  private final Provider<DisplayMetrics> displayMetricsProvider;

  public ScreenWidthConfigProvider(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public LayoutConfig get() {
    // If the metrics provider throws, get stops before the module is called.
    return provideScreenWidthConfig(module, displayMetricsProvider.get());
  }

  public static ScreenWidthConfigProvider create(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    return new ScreenWidthConfigProvider(module, displayMetricsProvider);
  }

  public static LayoutConfig provideScreenWidthConfig(DisplayConfigModule instance,
      DisplayMetrics displayMetrics) {
    // The static form applies the same null check for callers that already hold metrics.
    return Preconditions.checkNotNullFromProvides(instance.provideScreenWidthConfig(displayMetrics));
  }
}
