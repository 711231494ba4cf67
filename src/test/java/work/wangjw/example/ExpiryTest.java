/*
 * Checks both limits against the real clock, so the sleeps set the timeline: logins at about 0 s,
 * then reads at 1.5, 3.5, 5.5, 7.2 and 9.0 s.
 */
package work.wangjw.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * @Description: 登录过期（8秒）和活跃过期（3秒，每次getId后顺延）
 */
@SpringBootTest(properties = {"wjw.auth.expire-duration=8", "wjw.auth.activity-expire-duration=3"})
class ExpiryTest extends ExampleTestBase {

    String id(String token) throws Exception {
        return call(MockMvcRequestBuilders.get("/id"), token);
    }

    @Test
    void activityAndLoginExpiry() throws Exception {
        // idle is left idle from 3.5 s on; busy is read every 2 s or less until its 8 s run out
        String idle = login("idle");
        String busy = login("busy");
        Thread.sleep(1500);
        assertEquals("200 idle", id(idle));
        assertEquals("200 busy", id(busy));
        // At 3.5 s both tokens were last read at 1.5 s, which is 2 s idle and within the 3 s
        // limit.
        Thread.sleep(2000);
        assertEquals("200 idle", id(idle));
        assertEquals("200 busy", id(busy));
        Thread.sleep(2000);
        assertEquals("200 busy", id(busy));
        // At 7.2 s idle was last read at 3.5 s, 3.7 s earlier, so it is past its 3 s limit. busy
        // was read at 5.5 s, 1.7 s earlier, and its 8 s login limit has not yet passed.
        Thread.sleep(1700);
        assertEquals("401 InvalidTokenException", id(idle));
        assertEquals("200 busy", id(busy));
        // At 9.0 s busy was read only 1.8 s earlier, so it is refused by the 8 s login limit
        // alone.
        Thread.sleep(1800);
        assertEquals("401 InvalidTokenException", id(busy));
    }
}
