package app.activities

/**
 * An activity base whose component is attached once a context is available (IndexedCallback).
 */
interface InjectedActivity {
    fun inject()
}
