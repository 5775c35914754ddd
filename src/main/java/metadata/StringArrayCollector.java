/*
 * Collects the String elements of one annotation array argument and, when the array ends, passes
 * them in order to the subclass through consume.
 */
package metadata;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

public abstract class StringArrayCollector implements KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor {
    /**
     * Filled by b and never cleared, so a second call to a would pass the strings of both passes.
     */
    public final ArrayList values = new ArrayList();

    @Override
    public final KotlinJvmBinaryClass.AnnotationArgumentVisitor d(ClassId classId) {
        return null;
    }

    @Override
    public final void e(ClassLiteralValue classLiteralValue) {
    }

    @Override
    public final void c(ClassId classId, Name name) {
    }

    @Override
    public final void b(Object object) {
        // Non-String elements are dropped, so elements "x", 5, "y" end as "x" and "y".
        if (object instanceof String) {
            this.values.add((String)object);
        }
    }

    @Override
    public final void a() {
        // Called at the end of the array; an array with no strings gives consume an empty array,
        // not null.
        this.consume((String[])this.values.toArray(new String[0]));
    }

    public abstract void consume(String[] strings);
}
