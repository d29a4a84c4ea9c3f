/*
 * Holds the Context that RepositoryModule builds it with, as a public final field.
 */
package app.data;

import android.content.Context;

public class Repository {

    public final Context context;

    public Repository(Context context) {
        this.context = context;
    }
}
