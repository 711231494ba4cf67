/*
 * Bootstraps the example and supplies the user-side beans. The tests start it through
 * @SpringBootTest, not through main. As controller advice, the same class turns refusals into
 * responses whose body is just the exception's simple name, so test assertions read like "403
 * NotPermissionException".
 */
package work.wangjw.example;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import work.wangjw.config.IAuthConfig;
import work.wangjw.exception.InvalidTokenException;
import work.wangjw.exception.NotLoginException;
import work.wangjw.exception.NotPermissionException;

/**
 * @Description: 示例应用（使用者的部分）：权限列表、路径规则和白名单，并把拒绝映射为401/403
 */
@SpringBootApplication
@RestControllerAdvice
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    public IAuthConfig authConfig() {
        return new IAuthConfig() {
            @Override
            public List<String> getPermissionList() {
                return Collections.singletonList("read");
            }

            @Override
            public Map<String, String> pathPermission() {
                Map<String, String> pathPermission = new HashMap<>();
                pathPermission.put("/user/**", "read");
                pathPermission.put("/admin", "admin");
                return pathPermission;
            }

            @Override
            public List<String> whiteList() {
                return Arrays.asList("/user/open");
            }
        };
    }

    @ExceptionHandler({NotLoginException.class, InvalidTokenException.class, NotPermissionException.class})
    public ResponseEntity<String> refused(RuntimeException e) {
        // NotPermissionException maps to 403, and both NotLoginException and InvalidTokenException
        // map to 401. For example, an unknown token on /id gives "401 InvalidTokenException".
        HttpStatus status = e instanceof NotPermissionException ? HttpStatus.FORBIDDEN : HttpStatus.UNAUTHORIZED;
        return ResponseEntity.status(status).body(e.getClass().getSimpleName());
    }
}
