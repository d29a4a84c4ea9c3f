package app.di;

import android.view.LayoutInflater;

import bb.a_2;
import p7.d_2;

/**
 * Supplies the LayoutInflater from InflaterModule. Each get() calls the module again, so nothing
 * is cached in this provider.
 */
public final class LayoutInflaterProvider implements a_2<LayoutInflater> {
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
    return d_2.d(instance.provideLayoutInflater());
  }
}
