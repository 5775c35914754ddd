/*
 * Builds a KotlinType for a module by passing JavaAnnotationMapper.c and the result of
 * module.m().i(StandardNames.FqNames.u) to DescriptorResolverUtils.b and taking the type of what
 * it returns. When that chain yields null, ErrorUtils.c supplies an error type of kind
 * UNMAPPED_ANNOTATION_TARGET_TYPE, so invoke never returns null.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

class TypeAnnotationTargetProvider: (ModuleDescriptor) -> KotlinType {

    override fun invoke(module: ModuleDescriptor): KotlinType {
        return DescriptorResolverUtils.b(JavaAnnotationMapper.c, module.m().i(StandardNames.FqNames.u))?.type
            ?: ErrorUtils.c(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
    }

    companion object {
        /**
         * invoke keeps no state between calls, so this one instance can serve every module.
         */
        @JvmField
        val DEFAULT = TypeAnnotationTargetProvider()
    }
}
