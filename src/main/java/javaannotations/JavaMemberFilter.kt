/*
 * Stateless single-instance predicate over Java members that returns the negation of each member's
 * g() result.
 */
package javaannotations

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember

object JavaMemberFilter : Lambda<Boolean>(1), Function1<JavaMember, Boolean> {
    override fun invoke(member: JavaMember): Boolean {
        return !member.g()
    }
}
