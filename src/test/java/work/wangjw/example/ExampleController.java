/*
 * Exposes AuthUtil over HTTP so the tests can drive it with a token header. /login, /id and
 * /logout call it directly, and /check returns the login state as true or false.
 */
package work.wangjw.example;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import work.wangjw.annotation.CheckLogin;
import work.wangjw.bean.LoginInfo;
import work.wangjw.util.AuthUtil;

/**
 * @Description: 示例接口：登录、当前id、注销；/profile需登录，/user/**和/admin由路径规则保护
 */
@RestController
public class ExampleController {

    @PostMapping("/login")
    public LoginInfo login(@RequestParam String id) {
        return AuthUtil.login(id);
    }

    @GetMapping("/id")
    public String id() {
        // ExpiryTest relies on each successful call here pushing the activity limit forward.
        return AuthUtil.getId();
    }

    @GetMapping("/check")
    public Boolean check() {
        return AuthUtil.checkLogin();
    }

    @PostMapping("/logout")
    public String logout() {
        AuthUtil.logout();
        return "ok";
    }

    @CheckLogin
    @GetMapping("/profile")
    public String profile() {
        return "profile";
    }

    /**
     * This method has no annotation, so access to these three paths comes only from pathPermission
     * and whiteList.
     */
    @GetMapping({"/user/info", "/user/open", "/admin"})
    public String guarded() {
        return "ok";
    }
}
