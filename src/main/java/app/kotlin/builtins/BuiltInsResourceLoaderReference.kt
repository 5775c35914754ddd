/*
 * Adapts a BuiltInsResourceLoader into a plain String-to-InputStream function, forwarding each
 * resource name to loadResource and returning its possibly null stream.
 */
package app.kotlin.builtins

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins.BuiltInsResourceLoader

public class BuiltInsResourceLoaderReference(private val loader: BuiltInsResourceLoader) : Function1<String, InputStream?> {

    public override fun invoke(resourceName: String): InputStream? =
        loader.loadResource(resourceName)
}
