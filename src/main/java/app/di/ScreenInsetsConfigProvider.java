/*
 * Supplies a LayoutConfig built by DisplayConfigModule.provideScreenInsetsConfig from
 * DisplayMetrics. Each get pulls the metrics from the injected provider and passes them to the
 * module. A null config results in NullPointerException.
 */
package app.di;

import android.util.DisplayMetrics;

import app.config.LayoutConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ScreenInsetsConfigProvider implements Provider<LayoutConfig> {
  private final DisplayConfigModule module;

  private final Provider<DisplayMetrics> displayMetricsProvider;

  public ScreenInsetsConfigProvider(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public LayoutConfig get() {
    // Metrics come first; if their provider throws, the module is never called.
    return provideScreenInsetsConfig(module, displayMetricsProvider.get());
  }

  public static ScreenInsetsConfigProvider create(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    return new ScreenInsetsConfigProvider(module, displayMetricsProvider);
  }

  public static LayoutConfig provideScreenInsetsConfig(DisplayConfigModule instance,
      DisplayMetrics displayMetrics) {
    // The same null check applies when this static method is called directly.
    return Preconditions.checkNotNullFromProvides(instance.provideScreenInsetsConfig(displayMetrics));
  }
}
