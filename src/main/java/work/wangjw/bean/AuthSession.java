/*
 * Holds one login: the user id, the token and two expiry limits. Every field except
 * activityExpireTime is final, so the activity limit is the only value that can be moved forward
 * on a stored object. Serializable lets AuthRedisDao store the object with JDK serialization.
 */
package work.wangjw.bean;

import java.io.Serializable;

/**
 * @Description: 登录会话，以id和token两个键存储；时间为毫秒时间戳，-1表示不限制
 */
public class AuthSession implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String id;
    private final String tokenName;
    private final String tokenValue;
    private final Long expireTime;
    /**
     * deleteExpireData compares this Long against -1 and the current time by unboxing it, so it
     * must be non-null while a session sits in AuthDefaultDao.
     */
    private Long activityExpireTime;

    public AuthSession(String id, String tokenName, String tokenValue, Long expireTime, Long activityExpireTime) {
        this.id = id;
        this.tokenName = tokenName;
        this.tokenValue = tokenValue;
        this.expireTime = expireTime;
        this.activityExpireTime = activityExpireTime;
    }

    public String getId() {
        return id;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public Long getActivityExpireTime() {
        return activityExpireTime;
    }

    public void setActivityExpireTime(Long activityExpireTime) {
        this.activityExpireTime = activityExpireTime;
    }
}
