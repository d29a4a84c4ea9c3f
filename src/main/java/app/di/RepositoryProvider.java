package app.di;

import app.data.Repository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the Repository from RepositoryModule. Each get() calls the module again, and nothing is
 * cached here.
 */
public final class RepositoryProvider implements Provider<Repository> {
  private final RepositoryModule provider;

  public RepositoryProvider(RepositoryModule provider) {
    this.provider = provider;
  }

  @Override
  public Repository get() {
    return provideRepository(provider);
  }

  public static RepositoryProvider create(RepositoryModule provider) {
    return new RepositoryProvider(provider);
  }

  public static Repository provideRepository(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRepository());
  }
}
