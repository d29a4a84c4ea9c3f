/*
 * Keeps the Application given at construction and hands back that same instance from every
 * provideApplication call.
 */
package app.di;

import android.app.Application;

public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    Application provideApplication() {
        return application;
    }
}
