/*
 * Supplies an ImageLoader from InflaterModule on each get. The module's result is passed through,
 * and NullPointerException is thrown if that result is null.
 */
package app.di;

import app.images.ImageLoader;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ImageLoaderProvider implements Provider<ImageLoader> {
  private final InflaterModule module;

  public ImageLoaderProvider(InflaterModule module) {
    this.module = module;
  }

  @Override
  public ImageLoader get() {
    return provideImageLoader(module);
  }

  /**
   * create only wraps the module; no loader is obtained until get is called.
   */
  public static ImageLoaderProvider create(InflaterModule module) {
    return new ImageLoaderProvider(module);
  }

  public static ImageLoader provideImageLoader(InflaterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader());
  }
}
