package app.di;

import android.view.LayoutInflater;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the LayoutInflater from InflaterModule. Each get() calls the module again, so nothing
 * is cached in this provider.
 */
public final class LayoutInflaterProvider implements Provider<LayoutInflater> {
  private final InflaterModule provider;

  public LayoutInflaterProvider(InflaterModule provider) {
    this.provider = provider;
  }

  @Override
  public LayoutInflater get() {
    return provideLayoutInflater(provider);
  }

  public static LayoutInflaterProvider create(InflaterModule provider) {
    return new LayoutInflaterProvider(provider);
  }

  public static LayoutInflater provideLayoutInflater(InflaterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLayoutInflater());
  }
}
