// Stand-in for the base library's KVO: marks a method that watches a field of a source class.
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

    int thread() default 0;
}
