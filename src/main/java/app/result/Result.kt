package app.result

/**
 * The outcome of a screen's request as its observers see it: finished (with what it returned),
 * still loading, or failed with an error.
 */
abstract class Result<out E> {
    class Finish(val data: Any?) : Result<Nothing>()

    object Loading : Result<Nothing>()

    class Error<out E>(val error: E) : Result<E>()
}
