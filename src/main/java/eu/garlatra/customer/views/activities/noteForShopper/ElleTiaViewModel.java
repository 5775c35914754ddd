/*
 * Holds a NoteRepository for a note-for-shopper screen and one event holder, updateResult, typed
 * as an ApiResult of Response; the constructor only stores the repository and creates the holder.
 */
package eu.garlatra.customer.views.activities.noteForShopper;

import app.result.ApiResult;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import eu.garlatra.customer.domain.models.Response;

import repository.NoteRepository;

import livedata.LiveEvent;

public final class ElleTiaViewModel extends ViewModel {
    public final NoteRepository noteRepository;
    public final LiveEvent<ApiResult<Response>> updateResult;

    public ElleTiaViewModel(NoteRepository noteRepository, SavedStateHandle savedStateHandle) {
        this.noteRepository = noteRepository;
        updateResult = new LiveEvent<>();
    }
}
