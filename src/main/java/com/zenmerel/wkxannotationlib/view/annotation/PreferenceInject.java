package com.zenmerel.wkxannotationlib.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Preference 的注入调用总入口注解类
 */
@Retention(RetentionPolicy.RUNTIME)
//定义了注解的生命周期 注解的生命周期有三个阶段1编译时（Source），2类加载时（Class），3运行时（Runtime）
@Target({ElementType.FIELD})
//标示注解可以添加到字段 注解变量
public @interface PreferenceInject {
    /**
     * 资源的Key
     * @return
     */
    String value();
}
