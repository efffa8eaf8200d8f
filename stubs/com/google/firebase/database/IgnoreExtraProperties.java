/*
 * Stand-in for Firebase Realtime Database's IgnoreExtraProperties (not served by any registry
 * here): marks a model class whose unknown children are skipped when a snapshot is read into it.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
