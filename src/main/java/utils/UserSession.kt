package utils

import app.storage.UserStorage

/**
 * A session counts as signed in when the stored user record can be read.
 */
fun isUserLoggedIn(): Boolean = UserStorage.getUser() != null
