package typeresolution

import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils

// Supertypes used when computing the real ones fails
val errorSupertypesFactory: (Boolean) -> SupertypesHolder = {
    SupertypesHolder(listOf(ErrorUtils.d))
}
