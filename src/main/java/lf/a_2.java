/*
 * KotlinBuiltIns subclass kept as one shared instance. The static block builds it on a
 * LockBasedStorageManager named "FallbackBuiltIns", calls c(true) on it, and only then publishes
 * it in h.
 */
package lf;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.FallbackBuiltIns$Companion;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

public final class a_2 extends KotlinBuiltIns {
    /**
     * g is a companion object built with argument 0, separate from the shared instance in h.
     */
    public static final FallbackBuiltIns$Companion g = new FallbackBuiltIns$Companion(0);
    public static final a_2 h;

    static {
        LockBasedStorageManager storageManager = new LockBasedStorageManager("FallbackBuiltIns");
        a_2 fallbackBuiltIns = new a_2(storageManager);
        // Called before h is assigned, so code reading h never sees the instance without this
        // call.
        fallbackBuiltIns.c(true);
        h = fallbackBuiltIns;
    }

    @Override
    public final PlatformDependentDeclarationFilter p() {
        // Returns the shared PlatformDependentDeclarationFilter.All instance.
        return PlatformDependentDeclarationFilter.All.a;
    }

    public a_2(LockBasedStorageManager lockBasedStorageManager) {
        super(lockBasedStorageManager);
    }
}
