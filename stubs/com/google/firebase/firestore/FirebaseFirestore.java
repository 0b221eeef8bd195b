// Stand-in for Cloud Firestore (com.google.firebase.firestore.FirebaseFirestore), which is not
// served. There is no server and nothing is ever cached, so every document read fails as an
// offline client's does.
package com.google.firebase.firestore;

public final class FirebaseFirestore {
    private static FirebaseFirestore instance;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }
}
