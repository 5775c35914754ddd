/*
 * Builds a VNode, registers a DeepLinkType entry in its reference set, and starts a thread named
 * MlKitCleaner that runs a TaskRunnable over the same queue and set.
 */
package components;

import app.analytics.TaskRunnable;
import app.holder.DeepLinkType;
import app.holder.VNode;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanerFactory implements ComponentFactory {

    public static final CleanerFactory INSTANCE = new CleanerFactory();

    @Override
    public final Object create(ComponentContainer container) {
        VNode holder = new VNode();
        ReferenceQueue queue = holder.referenceQueue;
        Set set = holder.references;

        // The entry gets the same queue and set that the cleaner thread receives.
        set.add(new DeepLinkType(holder, queue, set));

        TaskRunnable runnable = new TaskRunnable(11, queue, set);
        Thread thread = new Thread(runnable, "MlKitCleaner");
        // Marked daemon so this thread does not keep the JVM alive at shutdown.
        thread.setDaemon(true);
        thread.start();

        return holder;
    }
}
