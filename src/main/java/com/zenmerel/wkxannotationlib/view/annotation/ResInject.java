package com.zenmerel.wkxannotationlib.view.annotation;

import com.zenmerel.wkxannotationlib.view.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 资源文件的注入调用总入口注解类
 */
@Retention(RetentionPolicy.RUNTIME)
//定义了注解的生命周期 注解的生命周期有三个阶段1编译时（Source），2类加载时（Class），3执行阶段（Runtime）
@Target({ElementType.FIELD})
//标示注解可以添加到字段 注解变量
public @interface ResInject {
    /**
     * 资源的id
     * @return
     */
    int id();

    /**
     * 资源的调用类型
     * @return
     */
    ResType type();
}
