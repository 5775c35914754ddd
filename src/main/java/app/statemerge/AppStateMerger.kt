package app.statemerge

import androidx.lifecycle.ViewModel
import app.state.AppState

/** The view model SwitchingProvider 54 builds over two app-state use cases. */
class AppStateMerger(val appState: AppState, val otherAppState: AppState) : ViewModel()
