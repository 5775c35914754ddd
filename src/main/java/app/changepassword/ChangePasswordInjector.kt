package app.changepassword

/**
 * Injector of this package's activity screens (what Hilt generates per screen): the activity component,
 * app.callbacks.ServiceRegistry, implements it.
 * The screens' bases do their own injection, so it has no members.
 */
interface ChangePasswordInjector
