package livedata

import androidx.lifecycle.MutableLiveData

/** A screen state that keeps its latest value for observers that come later: a MutableLiveData. */
typealias MutableState<T> = MutableLiveData<T>
