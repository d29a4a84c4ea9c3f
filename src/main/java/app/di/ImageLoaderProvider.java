package app.di;

import app.images.ImageLoader;
import bb.a_2;
import p7.d_2;

/**
 * Supplies the ImageLoader from InflaterModule. Each get() calls the module again, and nothing is
 * cached here.
 */
public final class ImageLoaderProvider implements a_2<ImageLoader> {
  private final InflaterModule provider;

  public ImageLoaderProvider(InflaterModule provider) {
    this.provider = provider;
  }

  @Override
  public ImageLoader get() {
    return provideImageLoader(provider);
  }

  public static ImageLoaderProvider create(InflaterModule provider) {
    return new ImageLoaderProvider(provider);
  }

  public static ImageLoader provideImageLoader(InflaterModule instance) {
    return d_2.d(instance.provideImageLoader());
  }
}
