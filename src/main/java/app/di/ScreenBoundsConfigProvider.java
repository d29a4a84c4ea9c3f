/*
 * Supplies a LayoutConfig that DisplayConfigModule.provideScreenBoundsConfig derives from
 * DisplayMetrics. The metrics come from the injected provider at each get, so the config reflects
 * whatever that provider returns at call time. A null config is rejected.
 */
package app.di;

import android.util.DisplayMetrics;

import app.config.LayoutConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ScreenBoundsConfigProvider implements Provider<LayoutConfig> {
  private final DisplayConfigModule module;

  private final Provider<DisplayMetrics> displayMetricsProvider;

  public ScreenBoundsConfigProvider(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public LayoutConfig get() {
    // The metrics are fetched first; if that provider throws, the module is never called.
    return provideScreenBoundsConfig(module, displayMetricsProvider.get());
  }

  public static ScreenBoundsConfigProvider create(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    return new ScreenBoundsConfigProvider(module, displayMetricsProvider);
  }

  public static LayoutConfig provideScreenBoundsConfig(DisplayConfigModule instance,
      DisplayMetrics displayMetrics) {
    // A null config from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideScreenBoundsConfig(displayMetrics));
  }
}
