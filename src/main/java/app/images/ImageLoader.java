/*
 * Carries the Context it was built with; InflaterModule makes a new one per call.
 */
package app.images;

import android.content.Context;

public class ImageLoader {

    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
