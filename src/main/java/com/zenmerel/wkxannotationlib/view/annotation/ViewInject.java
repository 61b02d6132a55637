package com.zenmerel.wkxannotationlib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View注入的入口类
 */
@Retention(RetentionPolicy.RUNTIME)
//定义了注解的生命周期 注解的生命周期有三个阶段1编译时（Source），2类加载时（Class），3执行阶段（Runtime）
@Target({ElementType.FIELD})
//标示注解可以添加到字段 注解变量
public @interface ViewInject {
    /**
     * view的ID
     * @return
     */
    int value();

    /**
     * 父容器view的Id(如果有的话，不填，默认就为0)
     * @return
     */
    int parentId() default 0;
}
