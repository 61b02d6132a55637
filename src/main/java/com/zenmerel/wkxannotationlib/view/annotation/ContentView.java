/*
 * Class-level annotation kept at runtime, so a layout resource id can be read reflectively from
 * the annotated type.
 */
package com.zenmerel.wkxannotationlib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)//注解的位置
public @interface ContentView {
    int value();//表明此注解方法有一个属性value，传入资源的layoutId
}
