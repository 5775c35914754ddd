/*
 * A member-less type implementing CallableDescriptor.UserDataKey, so instances can serve as keys.
 */
package app.keys;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;

public final class DataKeyFirst implements CallableDescriptor.UserDataKey {}
