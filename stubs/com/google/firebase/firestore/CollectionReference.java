// Stand-in for Cloud Firestore's CollectionReference (not served).
package com.google.firebase.firestore;

public final class CollectionReference {
    final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(path + "/" + id);
    }
}
