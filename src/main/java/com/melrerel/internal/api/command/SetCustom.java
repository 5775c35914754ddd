/*
 * Commands that each write one custom attribute. The subclasses differ only in their value type
 * and their command type name. The request producer sends the key, with Gson's form of the value,
 * in a set_custom section.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

import java.util.Date;
import java.util.Objects;

/**
 * Sets one custom attribute of the device; one command class per value type.
 */
public abstract class SetCustom<T> extends Command<Device> {

    public final String key;
    public final T value;

    protected SetCustom(String key, T value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Device apply(Device target) {
        if (target != null) {
            target.setAttribute(key, value);
        }
        return target;
    }

    @Override
    public boolean alreadyAppliedToState(Device state) {
        // containsAttribute is checked first, so a missing key never counts as applied. After that
        // the comparison is on text: the stored value read as a string against
        // String.valueOf(value). A value of 5 therefore matches only if the stored text is exactly
        // "5", and a null value compares as the text "null".
        return state != null && state.containsAttribute(key) && Objects.equals(state.getAttributeStringValue(key), String.valueOf(value));
    }

    public static class StringAttribute extends SetCustom<String> {
        public StringAttribute(String key, String value) {
            super(key, value);
        }

        @Override
        public String getCommandType() {
            return "SetCustom.StringAttribute";
        }
    }

    public static class DateAttribute extends SetCustom<Date> {
        public DateAttribute(String key, Date value) {
            super(key, value);
        }

        @Override
        public String getCommandType() {
            return "SetCustom.DateAttribute";
        }
    }

    public static class NumericAttribute extends SetCustom<Number> {
        public NumericAttribute(String key, Number value) {
            super(key, value);
        }

        @Override
        public String getCommandType() {
            return "SetCustom.NumericAttribute";
        }
    }

    public static class BooleanAttribute extends SetCustom<Boolean> {
        public BooleanAttribute(String key, Boolean value) {
            super(key, value);
        }

        @Override
        public String getCommandType() {
            return "SetCustom.BooleanAttribute";
        }
    }
}
