// Stand-in for Cloud Firestore's DocumentReference (not served): with no server and an empty cache
// a read fails.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public final class DocumentReference {
    final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public Task<DocumentSnapshot> get(Source source) {
        return new Task<>(null, new IllegalStateException("Firestore unavailable: " + path + " (" + source + ")"));
    }
}
