/*
 * Argument visitor that ignores every argument of the annotation it reads except one array
 * argument, which it passes to a HeaderArrayVisitor built around itself.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.ReadKotlinClassHeaderAnnotationVisitor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

public final class HeaderArgumentVisitor implements KotlinJvmBinaryClass.AnnotationArgumentVisitor {
    /**
     * Stored for the array visitor's use; no method here reads it.
     */
    public final ReadKotlinClassHeaderAnnotationVisitor header;

    public HeaderArgumentVisitor(ReadKotlinClassHeaderAnnotationVisitor readKotlinClassHeaderAnnotationVisitor) {
        this.header = readKotlinClassHeaderAnnotationVisitor;
    }

    @Override
    public final void d(Name name, ClassId classId, Name name2) {
    }

    @Override
    public final void b(Name name, ClassLiteralValue classLiteralValue) {
    }

    @Override
    public final KotlinJvmBinaryClass.AnnotationArgumentVisitor c(ClassId classId, Name name) {
        // Returns null, so no visitor is supplied for this argument.
        return null;
    }

    @Override
    public final void e(Object object, Name name) {
    }

    @Override
    public final void a() {
    }

    @Override
    public final KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor f(Name name) {
        // Only an array whose name's d() equals "b" gets a visitor; any other array gets null and
        // is passed over.
        if ("b".equals(name.d())) {
            return new HeaderArrayVisitor(this);
        }
        return null;
    }
}
