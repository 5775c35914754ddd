package com.iterable.iterableapi

/** Stand-in for an Iterable callback type the Application implements (see IterableApi); it has no members here. */
interface LifecycleHook
