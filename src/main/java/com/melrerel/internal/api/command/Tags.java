/*
 * Two commands, one adding a tag set and one removing it. Add counts as already applied when the
 * stored tags contain every tag in the set, and Remove when they contain none of them. The request
 * producer sends the set as add_tags or remove_tags.
 */
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * Adds tags to the device or removes them.
 */
public abstract class Tags extends Command<Device> {

    public final Set<String> tags;

    protected Tags(Set<String> tags) {
        this.tags = tags;
    }

    public static class Add extends Tags {
        public Add(Set<String> tags) {
            super(tags);
        }

        @Override
        public Device apply(Device target) {
            if (target != null) {
                // The set is copied into a list for the device's list-based method.
                target.addTags(new ArrayList<>(tags));
            }
            return target;
        }

        @Override
        public boolean alreadyAppliedToState(Device state) {
            // containsAll of an empty set is true, so adding no tags counts as applied to any
            // stored device.
            return state != null && state.getTags().containsAll(tags);
        }

        @Override
        public String getCommandType() {
            return "Tags.Add";
        }
    }

    public static class Remove extends Tags {
        public Remove(Set<String> tags) {
            super(tags);
        }

        @Override
        public Device apply(Device target) {
            if (target != null) {
                target.removeTags(new ArrayList<>(tags));
            }
            return target;
        }

        @Override
        public boolean alreadyAppliedToState(Device state) {
            // For example, with stored tags {a, b}, removing {c} counts as applied but removing
            // {b, c} does not.
            return state != null && Collections.disjoint(state.getTags(), tags);
        }

        @Override
        public String getCommandType() {
            return "Tags.Remove";
        }
    }
}
