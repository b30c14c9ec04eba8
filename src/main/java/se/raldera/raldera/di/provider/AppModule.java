/*
 * Wraps the Application to supply its Context and Resources. It also returns the ContainerManager
 * from ContainerManager.getInstance() through a static method, so that provider needs no module
 * object.
 */
package se.raldera.raldera.di.provider;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import se.raldera.raldera.ui.container.ContainerManager;

/**
 * Provide application-specific dependencies.
 */
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Context getContext() {
        return application;
    }

    Resources getResources() {
        return application.getResources();
    }


    static ContainerManager getContainerManager() {
        return ContainerManager.getInstance();
    }
}
