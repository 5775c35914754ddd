/*
 * Predicate that reports whether a reflection member is marked synthetic.
 */
package reflect.bridge

import java.lang.reflect.Member

object SyntheticMemberCheck : Function1<Member, Boolean> {
    override fun invoke(p1: Member): Boolean = p1.isSynthetic
}
