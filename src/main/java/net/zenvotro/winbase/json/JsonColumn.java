/*
 * Field marker kept at runtime so Json can read it through reflection. opt lets a missing or null
 * key leave the field unchanged.
 */
package net.zenvotro.winbase.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记与 json 同名键对应的字段；opt 为 false 时该键必须存在
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonColumn {
    boolean opt() default false;
}
