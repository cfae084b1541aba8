package de.taltatro.tuis.android;

import android.app.Application;
import android.content.pm.PackageManager;

import dagger.ObjectGraph;

/**
 * The application builds the Dagger object graph on creation; activities and fragments inject
 * themselves through it.
 */
public class TuisApplication extends Application {

    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        objectGraph = ObjectGraph.create(new TuisModule(this));
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
