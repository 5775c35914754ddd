package app.callbacks

import com.amplitude.android.AutocaptureOptionsBuilder

object AutocaptureOptionsInstaller : Function1<AutocaptureOptionsBuilder, Unit> {
    override fun invoke(installAutocaptureOptions: AutocaptureOptionsBuilder) {
        val option = installAutocaptureOptions.sessions
        // Each call adds session tracking to the options.
        installAutocaptureOptions.run { +option }
    }
}
