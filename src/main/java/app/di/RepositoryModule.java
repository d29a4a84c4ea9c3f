/*
 * Each provideRepository call builds a new Repository around the stored Context; nothing is cached
 * between calls.
 */
package app.di;

import android.content.Context;

import app.data.Repository;

public class RepositoryModule {

    private final Context context;

    public RepositoryModule(Context context) {
        this.context = context;
    }

    Repository provideRepository() {
        return new Repository(context);
    }
}
