/*
 * Computes one of three values for a LazyJavaAnnotationDescriptor on demand, chosen by caseIndex:
 * a map from argument names to constant values, the result of descriptor.b.d().b(), or the
 * annotation's type. The descriptor's b field holds the JavaAnnotation and its a field holds the
 * resolver context, and every branch reads from these and from the descriptor's c() and d()
 * methods. Each instance is a zero-argument function, so a caller can hold it and evaluate it
 * later.
 */
package javaannotations

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMapper
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

class LazyAnnotationLambda(
    private val descriptor: LazyJavaAnnotationDescriptor,
    private val caseIndex: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val descriptor = this.descriptor
        when (this.caseIndex) {
            0 -> {
                val arrayList = ArrayList<Pair<Name, ConstantValue<*>>>()
                for (javaAnnotationArgument: JavaAnnotationArgument in descriptor.b.f()) {
                    var name = javaAnnotationArgument.name
                    // An argument without a name is keyed under JvmAnnotationNames.b.
                    if (name == null) {
                        name = JvmAnnotationNames.b
                    }
                    val value = descriptor.d(javaAnnotationArgument)
                    // Arguments whose value d() cannot convert (it returns null) are left out of
                    // the map.
                    val pair: Pair<Name, ConstantValue<*>>? = if (value != null) Pair(name, value) else null
                    if (pair != null) {
                        arrayList.add(pair)
                    }
                }
                // toMap keeps the last pair for a repeated name; for example, two unnamed
                // arguments with values 1 and 2 yield a single entry holding 2.
                return arrayList.toMap()
            }
            1 -> {
                return descriptor.b.d().b()
            }
            else -> {
                val fqName: FqName? = descriptor.c()
                val javaAnnotation: JavaAnnotation = descriptor.b
                val type: SimpleType
                if (fqName == null) {
                    // Without a fully qualified name no lookup is tried, and the annotation's text
                    // is kept in an error type.
                    type = ErrorUtils.c(ErrorTypeKind.NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION, javaAnnotation.toString())
                } else {
                    val mapper = JavaToKotlinClassMapper.a
                    val context: LazyJavaResolverContext = descriptor.a
                    // The lookup falls through three sources in order: the Java-to-Kotlin mapper,
                    // then components.k.a on the annotation's Java class, then the module searched
                    // by a top-level ClassId built from fqName.
                    var classDescriptor: ClassDescriptor? = JavaToKotlinClassMapper.c(mapper, fqName, context.a.o.m())
                    if (classDescriptor == null) {
                        val javaClass: ReflectJavaClass? = javaAnnotation.x()
                        val components: JavaResolverComponents = context.a
                        classDescriptor = components.k.a(javaClass)
                        if (classDescriptor == null) {
                            val module: ModuleDescriptor = components.o
                            val classId: ClassId = ClassId.topLevel(fqName)
                            classDescriptor = FindClassInModuleKt.c(module, classId, components.d.c().l)
                        }
                    }
                    type = classDescriptor.r()
                }
                return type
            }
        }
    }
}
