/*
 * Runs with cleanup enabled and a login expiry of 1 second and checks that one sweep removes an
 * expired session that nobody read while leaving a fresh one in place. The test calls the sweep
 * directly instead of waiting a minute for the scheduler.
 */
package work.wangjw.example;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

import work.wangjw.config.ConfigCenter;
import work.wangjw.dao.impl.AuthDefaultDao;
import work.wangjw.util.AuthUtil;

/**
 * @Description: wjw.auth.enable-delete-expire-data=true：定时清理本地过期会话
 */
@SpringBootTest(properties = {"wjw.auth.enable-delete-expire-data=true", "wjw.auth.expire-duration=1"})
class CleanupTest extends ExampleTestBase {

    @Test
    void scheduledCleanUpDropsUnreadExpiredSessions() throws Exception {
        assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("auth-delete-expire-data")));
        String expired = AuthUtil.login("expired").getTokenValue();
        // 1.5 s is past the 1 s expiry of "expired", while "live" logs in after the pause, so its
        // expiry is still ahead when the sweep runs.
        Thread.sleep(1500);
        String live = AuthUtil.login("live").getTokenValue();
        // The step the schedule runs once a minute
        ((AuthDefaultDao) ConfigCenter.authDao).deleteExpireData();
        // authDao.get reads the map with no expiry check, so null here can only mean the sweep
        // removed the entry.
        assertNull(ConfigCenter.authDao.get("auth:id:expired"));
        assertNull(ConfigCenter.authDao.get("auth:token:" + expired));
        assertNotNull(ConfigCenter.authDao.get("auth:id:live"));
        assertNotNull(ConfigCenter.authDao.get("auth:token:" + live));
    }
}
