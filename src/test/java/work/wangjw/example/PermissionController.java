/*
 * admin() has no annotation of its own, so the class-level admin applies and AuthTest expects 403,
 * while read() shows that the method level takes priority.
 */
package work.wangjw.example;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import work.wangjw.annotation.CheckPermission;

/**
 * @Description: 示例接口：类上要求admin（未授予），方法上的read（已授予）优先
 */
@RestController
@CheckPermission("admin")
public class PermissionController {

    @GetMapping("/perm/admin")
    public String admin() {
        return "admin";
    }

    @CheckPermission("read")
    @GetMapping("/perm/read")
    public String read() {
        return "read";
    }
}
