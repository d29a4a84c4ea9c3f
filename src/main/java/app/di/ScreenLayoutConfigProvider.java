/*
 * Supplies a LayoutConfig built by DisplayConfigModule.provideScreenLayoutConfig from
 * DisplayMetrics. The metrics are fetched from their provider at every get, never cached here. A
 * null config makes the call throw NullPointerException.
 */
package app.di;

import android.util.DisplayMetrics;

import app.config.LayoutConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ScreenLayoutConfigProvider implements Provider<LayoutConfig> {
  private final DisplayConfigModule module;

  private final Provider<DisplayMetrics> displayMetricsProvider;

  public ScreenLayoutConfigProvider(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public LayoutConfig get() {
    // The metrics are resolved before the module runs, so a failure there stops get early.
    return provideScreenLayoutConfig(module, displayMetricsProvider.get());
  }

  public static ScreenLayoutConfigProvider create(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    return new ScreenLayoutConfigProvider(module, displayMetricsProvider);
  }

  public static LayoutConfig provideScreenLayoutConfig(DisplayConfigModule instance,
      DisplayMetrics displayMetrics) {
    // The config is returned as is once it passes the null check.
    return Preconditions.checkNotNullFromProvides(instance.provideScreenLayoutConfig(displayMetrics));
  }
}
