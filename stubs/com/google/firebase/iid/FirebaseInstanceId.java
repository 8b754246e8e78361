// Stand-in for Firebase's FirebaseInstanceId (Firebase is served only as an AAR with unserved dependencies): there
// is no Firebase server to issue a registration token, so the instance makes a random one and keeps it.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
