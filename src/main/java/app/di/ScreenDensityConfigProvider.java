/*
 * Supplies a LayoutConfig built by DisplayConfigModule.provideScreenDensityConfig from
 * DisplayMetrics. The metrics are resolved from their provider on every get, not once at
 * construction. A null config is turned into a NullPointerException.
 */
package app.di;

import android.util.DisplayMetrics;

import app.config.LayoutConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ScreenDensityConfigProvider implements Provider<LayoutConfig> {
  private final DisplayConfigModule module;

  private final Provider<DisplayMetrics> displayMetricsProvider;

  public ScreenDensityConfigProvider(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public LayoutConfig get() {
    // An exception from the metrics provider leaves get before the module is asked for the config.
    return provideScreenDensityConfig(module, displayMetricsProvider.get());
  }

  public static ScreenDensityConfigProvider create(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    return new ScreenDensityConfigProvider(module, displayMetricsProvider);
  }

  public static LayoutConfig provideScreenDensityConfig(DisplayConfigModule instance,
      DisplayMetrics displayMetrics) {
    // The module's result is returned unchanged when it is non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideScreenDensityConfig(displayMetrics));
  }
}
