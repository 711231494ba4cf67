package work.wangjw.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 注解：验证登录状态，存在id，token等有效信息。
 */

//可作用在类和方法上
@Target({ElementType.TYPE,ElementType.METHOD})
//注解的对象一般在运行时，可通过反射读取，保证有效性
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface CheckLogin {
}
