package app.di;

import app.data.Repository;
import bb.a_2;
import p7.d_2;

/**
 * Supplies the Repository from RepositoryModule. Each get() calls the module again, and nothing is
 * cached here.
 */
public final class RepositoryProvider implements a_2<Repository> {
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
    return d_2.d(instance.provideRepository());
  }
}
