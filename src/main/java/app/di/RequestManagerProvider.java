/*
 * Builds a RequestManager on each get. The Application and the ImageRequestConfig are pulled from
 * their providers and passed to GlideModule.buildRequestManager. The providers are stored
 * unresolved, so both values are fetched again on every call. A null manager is rejected.
 */
package app.di;

import android.app.Application;

import com.bumptech.glide.RequestManager;

import app.config.ImageRequestConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the RequestManager from GlideModule, for the Application and the request options.
 */
public final class RequestManagerProvider implements Provider<RequestManager> {
  private final GlideModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageRequestConfig> requestOptionsProvider;

  public RequestManagerProvider(GlideModule module,
      Provider<Application> applicationProvider, Provider<ImageRequestConfig> requestOptionsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.requestOptionsProvider = requestOptionsProvider;
  }

  @Override
  public RequestManager get() {
    // If either provider throws, the exception leaves get, and buildRequestManager is never
    // reached.
    return provideRequestManager(module, applicationProvider.get(), requestOptionsProvider.get());
  }

  public static RequestManagerProvider create(GlideModule module,
      Provider<Application> applicationProvider, Provider<ImageRequestConfig> requestOptionsProvider) {
    return new RequestManagerProvider(module, applicationProvider, requestOptionsProvider);
  }

  public static RequestManager provideRequestManager(GlideModule instance,
      Application application, ImageRequestConfig requestOptions) {
    // checkNotNullFromProvides throws NullPointerException rather than returning a null manager.
    return Preconditions.checkNotNullFromProvides(instance.buildRequestManager(application, requestOptions));
  }
}
