package com.google.firebase.iid;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid), which needs the Play services app
 * that a Robolectric run lacks. Only the members the SDK calls: a registration token per sender and scope, made once
 * for this instance and kept, as FCM keeps it until it is rotated.
 */
public class FirebaseInstanceId {
    private static final Map<FirebaseApp, FirebaseInstanceId> INSTANCES = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    public static synchronized FirebaseInstanceId getInstance(FirebaseApp app) {
        FirebaseInstanceId instance = INSTANCES.get(app);
        if (instance == null) {
            instance = new FirebaseInstanceId();
            INSTANCES.put(app, instance);
        }
        return instance;
    }

    public synchronized String getToken(String senderId, String scope) {
        String key = senderId + ":" + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = senderId + ":" + UUID.randomUUID();
            tokens.put(key, token);
        }
        return token;
    }
}
