/*
 * Stores sessions in Redis through a template that this class builds itself instead of a
 * Spring-managed one. Only the key serializer is set, so values fall back to the template's
 * default serializer, which is why AuthSession must be Serializable.
 */
package work.wangjw.dao.impl;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;

import work.wangjw.bean.AuthSession;
import work.wangjw.dao.AuthDao;

/**
 * @Description: Redis存储（wjw.auth.storage=redis），连接来自spring.redis.*；键为字符串，会话为JDK序列化
 */
@ConditionalOnProperty(prefix = "wjw.auth", name = "storage", havingValue = "redis")
public class AuthRedisDao implements AuthDao {
    private final RedisTemplate<String, AuthSession> redisTemplate = new RedisTemplate<>();

    public AuthRedisDao(RedisConnectionFactory redisConnectionFactory) {
        redisTemplate.setConnectionFactory(redisConnectionFactory);
        redisTemplate.setKeySerializer(RedisSerializer.string());
        // A template built by hand is not initialized by the container, and RedisTemplate refuses
        // operations until afterPropertiesSet has run.
        redisTemplate.afterPropertiesSet();
    }

    @Override
    public AuthSession get(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    @Override
    public void set(String key, AuthSession authSession) {
        // No TTL is given, so the key stays in Redis until delete removes it.
        redisTemplate.opsForValue().set(key, authSession);
    }

    @Override
    public void delete(String key) {
        // Deleting an absent key does nothing.
        redisTemplate.delete(key);
    }
}
