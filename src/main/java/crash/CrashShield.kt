package crash

import analysis.ExceptionAnalyzer
import instrument.InstrumentType
import java.util.Collections
import java.util.WeakHashMap
import report.InstrumentData
import sdk.SdkSettings

object CrashShield {

    @JvmField
    val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmField
    var enabled = false

    /** Marks [source] as crashed and, when the SDK settings allow it, reports [throwable]. */
    @JvmStatic
    fun reportCrash(source: Any, throwable: Throwable?) {
        // While disabled nothing is marked, so isShielded keeps returning false for every object.
        if (!enabled) return
        // Marking happens even when auto logging is off; only the analysis and report depend on
        // that setting.
        shieldedObjects.add(source)
        if (SdkSettings.isAutoLogEnabled()) {
            ExceptionAnalyzer.analyze(throwable)
            InstrumentData.build(throwable, InstrumentType.CrashShield).save()
        }
    }

    /** Whether [source] has been marked as crashed. */
    @JvmStatic
    fun isShielded(source: Any): Boolean = source in shieldedObjects
}
