package app.callbacks

import m5.f_2

object AutocaptureOptionsInstaller : Function1<f_2, Unit> {
    override fun invoke(installAutocaptureOptions: f_2) {
        val option = installAutocaptureOptions.b
        // Each call appends the option from field b to collection a.
        installAutocaptureOptions.a.add(option)
    }
}
