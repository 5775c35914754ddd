/*
 * Neighbour function for a DFS walk. m casts each node to CallableMemberDescriptor and returns
 * current.a().n() as its neighbours. The field a holds the one shared instance.
 */
package lf;

import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class c_2 implements DFS.Neighbors {
    public static final c_2 a = new c_2();


    @Override
    public final Iterable m(Object obj) {
        // A node of any other type throws ClassCastException here.
        CallableMemberDescriptor current = (CallableMemberDescriptor) obj;
        KProperty[] properties = JvmBuiltInsCustomizer.i;
        return (Iterable) current.a().n();
    }
}
