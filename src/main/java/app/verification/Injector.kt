package app.verification

/**
 * Injector of this package's fragment screens (what Hilt generates per screen): the fragment component,
 * app.callbacks.FeatureComponentImpl, implements it.
 * The screens' bases do their own injection, so it has no members.
 */
interface Injector
