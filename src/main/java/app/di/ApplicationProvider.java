package app.di;

import android.app.Application;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the Application from ApplicationModule. Each get() asks the module again, and nothing
 * is cached here.
 */
public final class ApplicationProvider implements Provider<Application> {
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
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
