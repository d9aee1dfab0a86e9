// Stand-in for the growth module's annotation that names an experiment creator's messages.
package com.yy.hiyo.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface GrowthExperimentCreator {
    String[] msgIds();

    String[] notificationIds();
}
