package app.di;

import android.app.Application;

import com.bumptech.glide.RequestManager;

import app.config.ImageRequestConfig;
import bb.a_2;
import p7.d_2;

/**
 * Despite the field names, applicationProvider holds the GlideModule and lifecycleProvider
 * supplies the Application.
 */
public final class RequestManagerProvider implements a_2<RequestManager> {
  private final GlideModule applicationProvider;

  private final a_2<Application> lifecycleProvider;

  private final a_2<ImageRequestConfig> requestOptionsProvider;

  public RequestManagerProvider(GlideModule applicationProvider,
      a_2<Application> lifecycleProvider, a_2<ImageRequestConfig> requestOptionsProvider) {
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
      a_2<Application> lifecycleProvider, a_2<ImageRequestConfig> requestOptionsProvider) {
    return new RequestManagerProvider(applicationProvider, lifecycleProvider, requestOptionsProvider);
  }

  public static RequestManager provideRequestManager(GlideModule instance,
      Application application, ImageRequestConfig requestOptions) {
    return d_2.d(instance.buildRequestManager(application, requestOptions));
  }
}
