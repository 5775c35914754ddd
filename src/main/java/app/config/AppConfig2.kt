package app.config

/**
 * The navigator object the components inject into BackgroundRequestManager and TalbeNoActivity
 * (their `navigator`); the code only checks that it was set. `kind` is the value the components
 * pass (13).
 */
class AppConfig2(val kind: Int)
