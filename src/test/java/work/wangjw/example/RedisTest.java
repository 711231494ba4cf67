/*
 * Checks that a login leaves exactly two keys in a reachable Redis server, that the token still
 * resolves to its id, and that logout removes both keys.
 */
package work.wangjw.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import work.wangjw.config.ConfigCenter;
import work.wangjw.dao.impl.AuthRedisDao;

/**
 * @Description: wjw.auth.storage=redis：会话保存在本机的Redis服务中（127.0.0.1:6379）
 */
@SpringBootTest(properties = "wjw.auth.storage=redis")
class RedisTest extends ExampleTestBase {

    @Test
    void sessionsAreKeptInRedis(@Autowired StringRedisTemplate redis) throws Exception {
        assertTrue(ConfigCenter.authDao instanceof AuthRedisDao);
        // Clears keys left by earlier runs so that the exact key-set comparison below sees only
        // this login.
        redis.delete(redis.keys("auth:*"));
        String token = login("7");
        // The keys can be read by name through StringRedisTemplate because AuthRedisDao writes
        // them with the string serializer.
        assertEquals(new HashSet<>(Arrays.asList("auth:id:7", "auth:token:" + token)), redis.keys("auth:*"));
        assertEquals("200 7", call(MockMvcRequestBuilders.get("/id"), token));
        assertEquals("200 ok", call(MockMvcRequestBuilders.post("/logout"), token));
        // Logout deletes both keys from Redis, not only the one the token names.
        assertTrue(redis.keys("auth:*").isEmpty());
    }
}
