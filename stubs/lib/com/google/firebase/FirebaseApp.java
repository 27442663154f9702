package com.google.firebase;

/**
 * Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common), which needs the Play services app that
 * a Robolectric run lacks. Only the members the SDK calls: the default app.
 */
public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }
}
