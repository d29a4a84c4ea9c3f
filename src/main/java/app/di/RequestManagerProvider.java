package app.di;

import android.app.Application;

import com.bumptech.glide.RequestManager;

import app.config.ImageRequestConfig;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Despite the field names, applicationProvider holds the GlideModule and lifecycleProvider
 * supplies the Application.
 */
public final class RequestManagerProvider implements Provider<RequestManager> {
  private final GlideModule applicationProvider;

  private final Provider<Application> lifecycleProvider;

  private final Provider<ImageRequestConfig> requestOptionsProvider;

  public RequestManagerProvider(GlideModule applicationProvider,
      Provider<Application> lifecycleProvider, Provider<ImageRequestConfig> requestOptionsProvider) {
    this.applicationProvider = applicationProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.requestOptionsProvider = requestOptionsProvider;
  }

  @Override
  public RequestManager get() {
    // Both dependencies are fetched again on every get(), so each call goes back through
    // GlideModule.buildRequestManager.
    return provideRequestManager(applicationProvider, lifecycleProvider.get(), requestOptionsProvider.get());
  }

  public static RequestManagerProvider create(GlideModule applicationProvider,
      Provider<Application> lifecycleProvider, Provider<ImageRequestConfig> requestOptionsProvider) {
    return new RequestManagerProvider(applicationProvider, lifecycleProvider, requestOptionsProvider);
  }

  public static RequestManager provideRequestManager(GlideModule instance,
      Application application, ImageRequestConfig requestOptions) {
    return Preconditions.checkNotNullFromProvides(instance.buildRequestManager(application, requestOptions));
  }
}
