/*
 * Stand-in for firebase-auth-ktx (see com.google.firebase.auth.FirebaseAuth): Firebase.auth.
 */
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
