/*
 * Loads a drawable by resource id for a given context through AppCompat's resource loader.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class DrawableUtils {

    /**
     * Goes through AppCompatResources, so vector drawables load on every API level.
     */
    public static Drawable getDrawable(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
