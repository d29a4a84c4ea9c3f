package app.di;

import android.app.Application;
import android.util.DisplayMetrics;

import bb.a_2;
import p7.d_2;

/**
 * Supplies the DisplayMetrics that the screen LayoutConfig providers take. Each get() fetches the
 * Application first and then asks the module again, caching nothing.
 */
public final class DisplayMetricsProvider implements a_2<DisplayMetrics> {
  private final DisplayConfigModule module;

  private final a_2<Application> applicationProvider;

  public DisplayMetricsProvider(DisplayConfigModule module,
      a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DisplayMetrics get() {
    return provideDisplayMetrics(module, applicationProvider.get());
  }

  public static DisplayMetricsProvider create(DisplayConfigModule module,
      a_2<Application> applicationProvider) {
    return new DisplayMetricsProvider(module, applicationProvider);
  }

  public static DisplayMetrics provideDisplayMetrics(DisplayConfigModule instance,
      Application application) {
    return d_2.d(instance.provideDisplayMetrics(application));
  }
}
