// Stand-in for the base library's KVO annotation: marks a method that watches field `name` of a sourceClass.
package com.yy.base.event.kvo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KvoMethodAnnotation {
    String name();

    Class<?> sourceClass();

    /** 1: the method runs on the main thread; otherwise on the thread that changed the value. */
    int thread() default 0;
}
