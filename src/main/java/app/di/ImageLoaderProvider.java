package app.di;

import app.images.ImageLoader;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the ImageLoader from InflaterModule. Each get() calls the module again, and nothing is
 * cached here.
 */
public final class ImageLoaderProvider implements Provider<ImageLoader> {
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
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader());
  }
}
