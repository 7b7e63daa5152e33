/*
 * Stand-in for the analytics annotation library's screen view annotation, which no registry here
 * serves.
 */
package com.uphyca.galette;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the screen view that GAlette.sendScreenView reports for the annotated method; kept at
 * run time, since it is read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SendScreenView {

    String screenName();

    /**
     * Passed to TrackerProvider.getByName to pick the tracker.
     */
    String trackerName() default "";
}
