/*
 * The contrast is with AuthTest.loginAcceptsIntegerLongStringAndReusesLiveToken, where a second
 * login under default settings returns the same token. Here the old token is refused, while the
 * new one still resolves to id 7.
 */
package work.wangjw.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * @Description: wjw.auth.concurrent=false：再次登录换新token，旧token失效
 */
@SpringBootTest(properties = "wjw.auth.concurrent=false")
class ConcurrentFalseTest extends ExampleTestBase {

    @Test
    void secondLoginDropsTheOldToken() throws Exception {
        String oldToken = login("7");
        String newToken = login("7");
        assertNotEquals(oldToken, newToken);
        assertEquals("401 InvalidTokenException", call(MockMvcRequestBuilders.get("/id"), oldToken));
        assertEquals("200 7", call(MockMvcRequestBuilders.get("/id"), newToken));
    }
}
