/*
 * Reads Kotlin class header annotation arguments into the given
 * ReadKotlinClassHeaderAnnotationVisitor: scalar arguments are written straight into its fields,
 * and array arguments go to collector visitors built around this instance.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.ReadKotlinClassHeaderAnnotationVisitor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

public final class KotlinHeaderVisitor implements KotlinJvmBinaryClass.AnnotationArgumentVisitor {
    public final ReadKotlinClassHeaderAnnotationVisitor header;

    public KotlinHeaderVisitor(ReadKotlinClassHeaderAnnotationVisitor readKotlinClassHeaderAnnotationVisitor) {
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
        String key = name.d();
        boolean isVersion = "version".equals(key);
        ReadKotlinClassHeaderAnnotationVisitor header = this.header;
        if (isVersion) {
            // A value that is not an int[] is ignored, so header.a keeps whatever it held.
            if (object instanceof int[]) {
                header.a = (int[]) object;
            }
        } else if ("multifileClassName".equals(key)) {
            // Any non-String value writes null, for example an Integer replaces a previously
            // stored name with null.
            header.b = object instanceof String ? (String) object : null;
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor f(Name name) {
        String key = name.d();
        // The "data" and "filePartClassNames" arrays share one collector type, each call getting a
        // new instance.
        if ("data".equals(key) || "filePartClassNames".equals(key)) {
            return new DataArrayVisitor(this);
        }
        if ("strings".equals(key)) {
            return new StringsArrayVisitor(this);
        }
        // Arrays with any other name get no visitor.
        return null;
    }
}
