package com.melrerel.internal.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documents that a method's result arrives later on the event bus, under a key made from the
 * prefix.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface EventResult {
    Class<?> eventClass();

    String keyPrefix();

    String parameter();
}
