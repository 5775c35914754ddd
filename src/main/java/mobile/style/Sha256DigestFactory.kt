/*
 * Supplies a new SHA-256 MessageDigest on each invocation.
 */
package mobile.style

import java.security.MessageDigest

object Sha256DigestFactory : Function0<MessageDigest> {
    override fun invoke(): MessageDigest = MessageDigest.getInstance("SHA-256")
}
