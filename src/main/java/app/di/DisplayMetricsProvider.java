/*
 * Supplies DisplayMetrics by resolving the Application from the injected provider on every get,
 * then having DisplayConfigModule derive the metrics from it. A null result is rejected. The
 * constructor and create only store both dependencies, and nothing is resolved until get runs.
 */
package app.di;

import android.app.Application;
import android.util.DisplayMetrics;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DisplayMetricsProvider implements Provider<DisplayMetrics> {
  private final DisplayConfigModule module;

  private final Provider<Application> applicationProvider;

  public DisplayMetricsProvider(DisplayConfigModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DisplayMetrics get() {
    // The Application is fetched at each call, not at construction, so its provider must be able
    // to supply it before the first get.
    return provideDisplayMetrics(module, applicationProvider.get());
  }

  public static DisplayMetricsProvider create(DisplayConfigModule module,
      Provider<Application> applicationProvider) {
    return new DisplayMetricsProvider(module, applicationProvider);
  }

  public static DisplayMetrics provideDisplayMetrics(DisplayConfigModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideDisplayMetrics(application));
  }
}
