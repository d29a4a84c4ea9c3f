/*
 * Supplies a LayoutConfig built by DisplayConfigModule.provideScreenOrientationConfig from
 * DisplayMetrics. The metrics are read from their provider on each get, so repeated calls ask the
 * module again. A null config throws NullPointerException instead of being returned.
 */
package app.di;

import android.util.DisplayMetrics;

import app.config.LayoutConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ScreenOrientationConfigProvider implements Provider<LayoutConfig> {
  private final DisplayConfigModule module;

  private final Provider<DisplayMetrics> displayMetricsProvider;

  public ScreenOrientationConfigProvider(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public LayoutConfig get() {
    // An exception from the metrics provider reaches the caller before the module is used.
    return provideScreenOrientationConfig(module, displayMetricsProvider.get());
  }

  public static ScreenOrientationConfigProvider create(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    return new ScreenOrientationConfigProvider(module, displayMetricsProvider);
  }

  public static LayoutConfig provideScreenOrientationConfig(DisplayConfigModule instance,
      DisplayMetrics displayMetrics) {
    // Callable directly with any metrics; the same null check applies.
    return Preconditions.checkNotNullFromProvides(instance.provideScreenOrientationConfig(displayMetrics));
  }
}
