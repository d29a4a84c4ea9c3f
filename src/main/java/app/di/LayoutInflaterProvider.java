/*
 * Supplies a LayoutInflater from InflaterModule on each get call. The static provideLayoutInflater
 * does the work, so it can be called without a provider instance.
 */
package app.di;

import android.view.LayoutInflater;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class LayoutInflaterProvider implements Provider<LayoutInflater> {
  private final InflaterModule module;

  public LayoutInflaterProvider(InflaterModule module) {
    this.module = module;
  }

  @Override
  public LayoutInflater get() {
    return provideLayoutInflater(module);
  }

  public static LayoutInflaterProvider create(InflaterModule module) {
    return new LayoutInflaterProvider(module);
  }

  public static LayoutInflater provideLayoutInflater(InflaterModule instance) {
    // A null inflater from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideLayoutInflater());
  }
}
