// Stand-in for the Firebase Android SDK (com.google.firebase:firebase-common), which no registry
// here serves. Written from this app's callers: only the members they use.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named set of options. Apps live in a process-wide registry keyed by name.
 */
public class FirebaseApp {
    private static final Map<String, FirebaseApp> APPS = new LinkedHashMap<>();

    private final String name;
    private final FirebaseOptions options;

    private FirebaseApp(String name, FirebaseOptions options) {
        this.name = name;
        this.options = options;
    }

    public static List<FirebaseApp> getApps(Context context) {
        synchronized (APPS) {
            return new ArrayList<>(APPS.values());
        }
    }

    /**
     * Registers an app under the name. A second call with the same name replaces the first, so a
     * screen created again in the same process gets a working app.
     */
    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        FirebaseApp app = new FirebaseApp(name, options);
        synchronized (APPS) {
            APPS.put(name, app);
        }
        return app;
    }

    public String getName() {
        return name;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
