/*
 * Runtime annotation on a controller class or method naming a permission the caller must hold.
 */
package work.wangjw.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 验证权限注解。
 */
@Target({ElementType.TYPE,ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface CheckPermission {
    // Left empty, the check passes only if the held permission list contains the empty string.
    String value() default "";
}
