/*
 * Carries the result of a login back to the caller: the header name and token to send on later
 * requests, the user id, and the configured lifetimes.
 */
package work.wangjw.bean;

/**
 * @Description: 登录后返回的认证信息，包括token名字、token值等
 */
public class LoginInfo {
    private String tokenName;
    private String tokenValue;
    private String id;
    /**
     * Filled by login with the configured login duration in seconds; a value of zero or less means
     * logins do not expire.
     */
    private Long expireTime;
    /**
     * Configured activity window in seconds, -1 by default, meaning idle sessions are not timed
     * out.
     */
    private Long activityExpireTime ;


    public String getTokenName() {
        return tokenName;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public String getId() {
        return id;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public Long getActivityExpireTime() {
        return activityExpireTime;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setActivityExpireTime(Long activityExpireTime) {
        this.activityExpireTime = activityExpireTime;
    }

}
