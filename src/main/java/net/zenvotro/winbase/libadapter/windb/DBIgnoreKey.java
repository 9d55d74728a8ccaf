/*
 * Marker annotation for fields, with no attributes, kept at runtime so that code reading fields by
 * reflection can detect it.
 */
package net.zenvotro.winbase.libadapter.windb;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DBIgnoreKey {}
