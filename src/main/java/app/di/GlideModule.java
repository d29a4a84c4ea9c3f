/*
 * Builds Glide's RequestManager bound to the Application, so its requests follow the application's
 * lifetime, with the given options applied as defaults.
 */
package app.di;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.config.ImageRequestConfig;

public class GlideModule {
    RequestManager buildRequestManager(Application application, ImageRequestConfig requestOptions){
        return Glide.with(application).applyDefaultRequestOptions(requestOptions);
    }
}
