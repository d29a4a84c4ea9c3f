/*
 * Supplies a LayoutConfig built by DisplayConfigModule.provideScreenScaleConfig from
 * DisplayMetrics. Each get resolves the metrics anew from the injected provider and passes them to
 * the module. A null config becomes a NullPointerException.
 */
package app.di;

import android.util.DisplayMetrics;

import app.config.LayoutConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ScreenScaleConfigProvider implements Provider<LayoutConfig> {
  private final DisplayConfigModule module;

  private final Provider<DisplayMetrics> displayMetricsProvider;

  public ScreenScaleConfigProvider(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public LayoutConfig get() {
    // The metrics are obtained at call time, never at construction.
    return provideScreenScaleConfig(module, displayMetricsProvider.get());
  }

  public static ScreenScaleConfigProvider create(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    return new ScreenScaleConfigProvider(module, displayMetricsProvider);
  }

  public static LayoutConfig provideScreenScaleConfig(DisplayConfigModule instance,
      DisplayMetrics displayMetrics) {
    // A non-null config is returned unchanged; a null one throws.
    return Preconditions.checkNotNullFromProvides(instance.provideScreenScaleConfig(displayMetrics));
  }
}
