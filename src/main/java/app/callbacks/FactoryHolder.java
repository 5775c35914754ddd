package app.callbacks;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import eu.garlatra.customer.background.VouchersBackgroundWorker;

/**
 * Wraps a ProviderFactory so callers can take the factory itself as a dependency: the WorkManager
 * factory of the app's workers (what Hilt's worker factory and the worker's assisted factory do).
 * Other workers are left to WorkManager's default factory.
 */
public final class FactoryHolder extends WorkerFactory {
    public final ProviderFactory factory;

    public FactoryHolder(ProviderFactory factory) {
        this.factory = factory;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        if (VouchersBackgroundWorker.class.getName().equals(workerClassName)) {
            return new VouchersBackgroundWorker(AppComponent.provideRepositoryHolder(factory.appComponent), appContext, workerParameters);
        }
        return null;
    }
}
