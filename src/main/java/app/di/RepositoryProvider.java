/*
 * Supplies the Repository from RepositoryModule whenever get is called, through the static
 * provideRepository, which rejects a null result.
 */
package app.di;

import app.data.Repository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RepositoryProvider implements Provider<Repository> {
  private final RepositoryModule module;

  public RepositoryProvider(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public Repository get() {
    return provideRepository(module);
  }

  public static RepositoryProvider create(RepositoryModule module) {
    return new RepositoryProvider(module);
  }

  public static Repository provideRepository(RepositoryModule instance) {
    // NullPointerException is thrown here if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository());
  }
}
