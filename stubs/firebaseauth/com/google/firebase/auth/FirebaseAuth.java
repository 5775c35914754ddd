/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served here). A
 * plain sign-in service that lets the app's social sign-in run: signing in with a credential always
 * succeeds and makes the signed-in user from it (its id token becomes the user id, as the backend
 * stand-in trusts the id the app sends); the user stays signed in until signOut.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        currentUser = new FirebaseUser(credential.getIdToken(), credential.getEmail(), null, credential.getDisplayName());
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public void signOut() {
        currentUser = null;
    }
}
