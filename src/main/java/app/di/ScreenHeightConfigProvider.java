/*
 * Supplies a LayoutConfig built by DisplayConfigModule.provideScreenHeightConfig from
 * DisplayMetrics. The provider asks its metrics provider afresh on each get and hands the result
 * to the module. A null config throws NullPointerException.
 */
package app.di;

import android.util.DisplayMetrics;

import app.config.LayoutConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ScreenHeightConfigProvider implements Provider<LayoutConfig> {
  private final DisplayConfigModule module;

  private final Provider<DisplayMetrics> displayMetricsProvider;

  public ScreenHeightConfigProvider(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    this.module = module;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public LayoutConfig get() {
    // The metrics are resolved at call time, so a metrics provider that changes its output changes
    // the config too.
    return provideScreenHeightConfig(module, displayMetricsProvider.get());
  }

  public static ScreenHeightConfigProvider create(DisplayConfigModule module,
      Provider<DisplayMetrics> displayMetricsProvider) {
    return new ScreenHeightConfigProvider(module, displayMetricsProvider);
  }

  public static LayoutConfig provideScreenHeightConfig(DisplayConfigModule instance,
      DisplayMetrics displayMetrics) {
    // The static form lets the module be called with metrics obtained elsewhere.
    return Preconditions.checkNotNullFromProvides(instance.provideScreenHeightConfig(displayMetrics));
  }
}
