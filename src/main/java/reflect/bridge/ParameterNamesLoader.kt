package reflect.bridge

import java.lang.reflect.Member
import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.Java8ParameterNamesLoader
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.safeClassLoader

/**
 * Looks up the Java 8 `getParameters` and `Parameter.getName` accessors for the member's class.
 * Both accessors are null when `getParameters` is not available.
 */
object ParameterNamesLoader {

    /**
     * Not assigned by createCache; callers store the result here themselves.
     */
    @JvmField
    var cache: Java8ParameterNamesLoader.Cache? = null

    /**
     * Throws if getParameters exists but Parameter or its getName cannot be resolved.
     */
    @JvmStatic
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun createCache(member: Member): Java8ParameterNamesLoader.Cache {
        // This is the runtime class of the member object, such as Method, not the class that
        // declares the member.
        val klass = member.javaClass
        // Return a Cache with no nulls if the Java 8 Parameter class is accessible from this classpath
        val getParameters: Method
        try {
            getParameters = klass.getMethod("getParameters")
        } catch (e: NoSuchMethodException) {
            // A cache with both accessors null means parameter names are unavailable.
            return Java8ParameterNamesLoader.Cache(null, null)
        }

        val parameterClass = klass.safeClassLoader.loadClass("java.lang.reflect.Parameter")
        val getName = parameterClass.getMethod("getName")

        return Java8ParameterNamesLoader.Cache(getParameters, getName)
    }
}
