/*
 * Supplies the Application from ApplicationModule through a Provider. Both get and the static
 * provideApplication ask the module each time and reject a null result.
 */
package app.di;

import android.app.Application;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Provider<Application> {
  private final ApplicationModule module;

  public ApplicationProvider(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationProvider create(ApplicationModule module) {
    return new ApplicationProvider(module);
  }

  public static Application provideApplication(ApplicationModule instance) {
    // checkNotNullFromProvides throws NullPointerException instead of passing on a null
    // Application.
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
