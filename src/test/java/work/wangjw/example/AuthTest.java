/*
 * Runs the example application with default settings and drives the library both through MockMvc
 * requests and through direct AuthUtil calls. Expected results are written as the status-and-body
 * strings built by ExampleTestBase.call. Stored state is read straight from ConfigCenter.authDao
 * under the auth:id: and auth:token: prefixes. All tests share one context and one in-memory
 * store, so each test uses a different user id.
 */
package work.wangjw.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.net.URI;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import work.wangjw.config.AddInterceptorConfig;
import work.wangjw.config.ConfigCenter;
import work.wangjw.config.ConfigData;
import work.wangjw.dao.impl.AuthDefaultDao;
import work.wangjw.exception.IdFormatException;
import work.wangjw.interceptor.AuthInterceptor;
import work.wangjw.util.AuthUtil;

/**
 * @Description: 默认配置下通过示例应用验证登录、注销、注解、路径规则和本地存储
 */
class AuthTest extends ExampleTestBase {
    @Test
    void startRegistersTheLibraryThroughAutoConfiguration(@Autowired ApplicationContext context) {
        assertNotNull(context.getBean(ConfigData.class));
        assertNotNull(context.getBean(ConfigCenter.class));
        assertNotNull(context.getBean(AddInterceptorConfig.class));
        // Without a user AuthDao bean and without storage=redis, the local map is the store.
        assertTrue(ConfigCenter.authDao instanceof AuthDefaultDao);
        // Cleanup is off by default, so AuthDefaultDao starts no scheduler thread.
        assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("auth-delete-expire-data")));
    }

    @Test
    void loginReturnsTokenAndStoresBothKeys() throws Exception {
        // The token header name returned here, auth, is the one that call() sends, and the token
        // must be exactly 32 lowercase hex characters.
        mockMvc.perform(post("/login").param("id", "7"))
                .andExpect(jsonPath("$.tokenName").value("auth"))
                .andExpect(jsonPath("$.tokenValue").value(org.hamcrest.Matchers.matchesPattern("[0-9a-f]{32}")))
                .andExpect(jsonPath("$.id").value("7"))
                .andExpect(jsonPath("$.expireTime").value(2592000))
                .andExpect(jsonPath("$.activityExpireTime").value(-1));
        // Each login writes two keys: the id key gives the token, and the token key leads back to
        // the same id.
        String token = ConfigCenter.authDao.get("auth:id:7").getTokenValue();
        assertEquals("7", ConfigCenter.authDao.get("auth:token:" + token).getId());
    }

    @Test
    void loginAcceptsIntegerLongStringAndReusesLiveToken() {
        // Integer 5 and Long 5L both become id "5", so the second login finds the live session and
        // gets the same token back. "five" is a different user and gets a different token.
        String token = AuthUtil.login(5).getTokenValue();
        assertEquals(token, AuthUtil.login(5L).getTokenValue());
        assertNotEquals(token, AuthUtil.login("five").getTokenValue());
        // A Double or a null id is rejected with IdFormatException.
        assertThrows(IdFormatException.class, () -> AuthUtil.login(5.0));
        assertThrows(IdFormatException.class, () -> AuthUtil.login(null));
    }

    @Test
    void getIdCheckLoginAndLogout() throws Exception {
        // A missing header gives NotLoginException and an unknown token gives
        // InvalidTokenException, while /check reports the same states as false instead of
        // throwing.
        assertEquals("401 NotLoginException", call(get("/id"), null));
        assertEquals("401 InvalidTokenException", call(get("/id"), "unknown"));
        assertEquals("200 false", call(get("/check"), "unknown"));
        String token = login("8");
        assertEquals("200 8", call(get("/id"), token));
        assertEquals("200 true", call(get("/check"), token));
        // Logout deletes both keys. After that the same token is refused by getId and by logout
        // itself, while a request with no token is still reported as not logged in.
        assertEquals("200 ok", call(post("/logout"), token));
        assertNull(ConfigCenter.authDao.get("auth:id:8"));
        assertNull(ConfigCenter.authDao.get("auth:token:" + token));
        assertEquals("401 InvalidTokenException", call(get("/id"), token));
        assertEquals("401 InvalidTokenException", call(post("/logout"), token));
        assertEquals("401 NotLoginException", call(post("/logout"), null));
    }

    @Test
    void checkLoginAndCheckPermissionAnnotations() throws Exception {
        String token = login("9");
        // Login is checked before permission, so an anonymous request to /perm/read gets 401
        // rather than 403.
        assertEquals("401 NotLoginException", call(get("/profile"), null));
        assertEquals("200 profile", call(get("/profile"), token));
        assertEquals("401 NotLoginException", call(get("/perm/read"), null));
        // read is granted and the method-level read wins over the class-level admin. /perm/admin
        // falls back to admin, which getPermissionList does not contain.
        assertEquals("200 read", call(get("/perm/read"), token));
        assertEquals("403 NotPermissionException", call(get("/perm/admin"), token));
    }

    @Test
    void pathRulesAndWhiteList() throws Exception {
        String token = login("10");
        assertEquals("401 NotLoginException", call(get("/user/info"), null));
        assertEquals("200 ok", call(get("/user/info"), token));
        assertEquals("403 NotPermissionException", call(get("/admin"), token));
        assertEquals("403 NotPermissionException", call(get(URI.create("/%61dmin")), token));
        assertEquals("401 NotLoginException", call(get(URI.create("/user;x=1/info")), null));
        assertEquals("200 ok", call(get("/user/open"), null));
        // With null passed to its constructor and a plain Object as handler instead of a
        // controller method, the interceptor lets even /admin through.
        assertTrue(new AuthInterceptor(null).preHandle(new MockHttpServletRequest("GET", "/admin"), new MockHttpServletResponse(), new Object()));
    }
}
