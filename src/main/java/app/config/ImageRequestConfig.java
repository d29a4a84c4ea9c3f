package app.config;

import com.bumptech.glide.request.RequestOptions;

/**
 * The default Glide request options that GlideModule applies to its RequestManager.
 */
public class ImageRequestConfig extends RequestOptions {
}
