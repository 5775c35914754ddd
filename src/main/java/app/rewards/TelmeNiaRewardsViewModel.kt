package app.rewards

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ui.DispatchLambda
import app.dispatch.DispatcherProvider as DispatcherPool
import coroutines.ScopeFactory
import launcher.CoroutineLauncher
import livedata.MutableState
import app.coroutines.LoadSessionAction
import app.coroutines.RepositoryHolder

/**
 * Holds rewards state for the rewards activity; the saved state handle is accepted but never read
 * here.
 */
class TelmeNiaRewardsViewModel(
    val quanomexUseCase: RepositoryHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val rewardsState = MutableState<Any>()

    /** The rewards answer under the name the rewards screen observes. */
    val loadingState: MutableState<Any> get() = rewardsState

    /**
     * Each call launches a new background job with no cancellation of an earlier one, so repeated
     * taps can overlap.
     */
    fun fetchRewards() {
        // 3 leaves the context and start arguments at their defaults
        CoroutineLauncher.launch(
            ScopeFactory.create(DispatcherPool.background),
            null,
            null,
            { LoadSessionAction(quanomexUseCase, DispatchLambda(this@TelmeNiaRewardsViewModel, 10)).run() },
            3
        )
    }
}
