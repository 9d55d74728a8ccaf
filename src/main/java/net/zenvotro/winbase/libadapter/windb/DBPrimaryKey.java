/*
 * Runtime field annotation marking a primary key, with two optional attributes that default to
 * false and to an empty string.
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
public @interface DBPrimaryKey {
    public boolean isAutoAdd() default false;
    // Because this attribute is named value, it can be set without naming it, as in
    // @DBPrimaryKey("id").
    public String value() default "";
}
