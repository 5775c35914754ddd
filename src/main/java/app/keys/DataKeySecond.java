/*
 * A second member-less CallableDescriptor.UserDataKey type, separate from DataKeyFirst.
 */
package app.keys;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;

public final class DataKeySecond implements CallableDescriptor.UserDataKey {}
