/*
 * Keeps the SessionRepository for a base activity so screens can reach session data through a
 * ViewModel, which androidx keeps across configuration changes; the constructor only stores it.
 */
package eu.garlatra.customer.views.activities.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import repository.SessionRepository;

import livedata.LiveEvent;

public final class BaseActivityViewModel extends ViewModel {
    public final SessionRepository sessionRepository;

    public BaseActivityViewModel(SessionRepository sessionRepository, SavedStateHandle savedStateHandle) {
        this.sessionRepository = sessionRepository;
        // Event holders created without being kept
        new LiveEvent<>();
        new LiveEvent<>();
    }
}
