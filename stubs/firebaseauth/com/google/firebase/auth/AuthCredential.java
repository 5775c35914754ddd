/*
 * Stand-in for Firebase Authentication's credential (see FirebaseAuth): what a provider signed in with.
 */
package com.google.firebase.auth;

public class AuthCredential {
    private final String idToken;
    private final String email;
    private final String displayName;

    AuthCredential(String idToken, String email, String displayName) {
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    String getIdToken() {
        return idToken;
    }

    String getEmail() {
        return email;
    }

    String getDisplayName() {
        return displayName;
    }
}
