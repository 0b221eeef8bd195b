// Stand-in for Cloud Firestore's read source (com.google.firebase.firestore.Source), not served.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT, SERVER, CACHE
}
