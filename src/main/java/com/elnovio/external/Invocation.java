package com.elnovio.external;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to describe an Entity API method
 *
 */

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Invocation {

  /**
   * @return The string name of the Method, constructor, property, etc
   */
  String name();

  /**
   * @return The type of the Invocation
   */
  InvocationType type();

  }
