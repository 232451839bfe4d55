/*
 * A field annotation, readable at runtime, that carries an int id; DEFALUT_ID (-13241) is the
 * default when no value is given.
 */
package com.android.redwine.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public abstract @interface FindId
{
  public static final int DEFALUT_ID = -13241;

  public abstract int value() default -13241;
}
