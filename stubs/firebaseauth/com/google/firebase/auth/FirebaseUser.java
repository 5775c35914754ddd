/*
 * Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth): the fields the app reads.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String phoneNumber;
    private final String displayName;

    /**
     * Unlike Firebase, whose user class is abstract, this stub can be constructed.
     */
    public FirebaseUser(String uid, String email, String phoneNumber, String displayName) {
        this.uid = uid;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }
}
