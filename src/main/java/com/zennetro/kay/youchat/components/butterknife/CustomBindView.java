/*
 * Field annotation carrying one Android view id, kept in class files but not visible at runtime,
 * for binding a view to the annotated field.
 */
package com.zennetro.kay.youchat.components.butterknife;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 包据ButterKnife 自定义
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface CustomBindView {
    @IdRes int value();
}
