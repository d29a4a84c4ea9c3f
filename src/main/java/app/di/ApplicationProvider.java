package app.di;

import android.app.Application;

import bb.a_2;
import p7.d_2;

/**
 * Supplies the Application from ApplicationModule. Each get() asks the module again, and nothing
 * is cached here.
 */
public final class ApplicationProvider implements a_2<Application> {
  private final ApplicationModule provider;

  public ApplicationProvider(ApplicationModule provider) {
    this.provider = provider;
  }

  @Override
  public Application get() {
    return provideApplication(provider);
  }

  public static ApplicationProvider create(ApplicationModule provider) {
    return new ApplicationProvider(provider);
  }

  public static Application provideApplication(ApplicationModule instance) {
    return d_2.d(instance.provideApplication());
  }
}
