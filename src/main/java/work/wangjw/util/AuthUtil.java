/*
 * Static login, logout and identity helpers over an AuthDao store. Each session is stored twice,
 * under an id key and a token key, so a user can be looked up either way; reads check the absolute
 * and activity expiry and delete both keys when either has passed. The token is read from the
 * current request's header named by the configured token name.
 */
package work.wangjw.util;

import java.util.Objects;
import java.util.UUID;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import work.wangjw.bean.AuthSession;
import work.wangjw.bean.LoginInfo;
import work.wangjw.config.ConfigCenter;
import work.wangjw.config.ConfigData;
import work.wangjw.dao.AuthDao;
import work.wangjw.exception.IdFormatException;
import work.wangjw.exception.InvalidTokenException;
import work.wangjw.exception.NotLoginException;

/**
 * @Description: 认证工具
 */

public class AuthUtil {

    /**
     * Copied once at class initialization, so ConfigCenter must be populated before AuthUtil is
     * first used.
     */
    private static final AuthDao authDao = ConfigCenter.authDao;

    private static final ConfigData configData = ConfigCenter.configData;


    /**
     * 登录
     *
     * @param id 用户id
     */
    public static LoginInfo login(Object id) {
        // Only these three types are accepted; anything else, including null, throws
        // IdFormatException.
        if (!(id instanceof Integer) && !(id instanceof Long) && !(id instanceof String)) {
            throw new IdFormatException();
        }
        String idStr = id.toString();
        // A still-valid existing token for this id, or null if there is none or it has expired.
        String token = getTokenById(idStr);

        // Single-login mode: the old session's keys are removed so the previous token stops
        // working.
        if (!configData.getConcurrent() && Objects.nonNull(token)) {
            authDao.delete(AuthUtil.connectIdKey(idStr));
            authDao.delete(AuthUtil.connectTokenKey(token));
        }

        // In concurrent mode an existing valid token is reused and its session rewritten with
        // fresh expiry; otherwise a new 32-hex-character token is made.
        if (!configData.getConcurrent() || Objects.isNull(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
        }

        Long expire = configData.getExpireDuration();
        Long activityExpire = configData.getActivityExpireDuration();
        long now = System.currentTimeMillis();
        long expireTime = -1, activityExpireTime = -1;
        // Durations are seconds, stored as millisecond end times: the default 2592000 gives now
        // plus 2,592,000,000 ms; zero or negative leaves -1, meaning no expiry.
        if (expire > 0) {
            expireTime = now + expire * 1000;
        }

        if (activityExpire > 0) {
            activityExpireTime = now + activityExpire * 1000;
        }

        AuthSession authSession = new AuthSession(idStr, AuthUtil.getTokenName(), token, expireTime, activityExpireTime);
        AuthUtil.set(idStr, token, authSession);

        LoginInfo loginInfo = new LoginInfo();
        // The returned expiry fields hold the configured durations in seconds, not the computed
        // end times.
        loginInfo.setExpireTime(expire);
        loginInfo.setTokenName(AuthUtil.getTokenName());
        loginInfo.setTokenValue(token);
        loginInfo.setId(idStr);
        loginInfo.setActivityExpireTime(activityExpire);
        return loginInfo;
    }



    /**
     * 注销
     */
    public static void logout() {
        // A missing header throws NotLoginException; a header whose session is absent or expired
        // throws InvalidTokenException.
        String token = getToken();
        if (Objects.nonNull(token)) {
            String id = getIdByToken(token);
            if (Objects.nonNull(id)) {
                authDao.delete(connectIdKey(id));
                authDao.delete(connectTokenKey(token));
            } else {
                throw new InvalidTokenException("token无效");
            }
        } else {
            throw new NotLoginException("未登录");
        }
    }

    /**
     * 获取id
     *
     * @return 登录用户id
     */
    public static String getId() {
        String token = getToken();
        if (Objects.isNull(token)) {
            throw new NotLoginException("未登录");
        } else {
            String id = getIdByToken(token);
            if (Objects.isNull(id)) {
                throw new InvalidTokenException("token无效");
            }
            // Every successful lookup pushes the activity deadline forward when an activity window
            // is configured.
            updateActivityTime();
            return id;
        }
    }


    /**
     * For token name "auth" and id 42 this gives "auth:id:42".
     */
    private static String connectIdKey(String id) {
        return AuthUtil.getTokenName() + ":id:" + id;
    }

    private static String connectTokenKey(String token) {
        return AuthUtil.getTokenName() + ":token:" + token;
    }

    private static void set(String id, String token, AuthSession authSession) {
        authDao.set(connectIdKey(id), authSession);
        authDao.set(connectTokenKey(token), authSession);
    }

    private static String getTokenById(String id) {
        AuthSession authSession = authDao.get(connectIdKey(id));
        if (Objects.isNull(authSession)) {
            return null;
        }
        long now = System.currentTimeMillis();
        Long expireTime = authSession.getExpireTime();
        Long activityExpireTime = authSession.getActivityExpireTime();
        // A stored -1 disables that check; an expired session is deleted under both keys before
        // returning null.
        if ((expireTime != -1 && expireTime < now) || (activityExpireTime != -1 && activityExpireTime < now)) {
            delete(authSession);
            return null;
        }
        return authSession.getTokenValue();
    }

    private static String getIdByToken(String token) {
        AuthSession authSession = authDao.get(connectTokenKey(token));
        if (Objects.isNull(authSession)) {
            return null;
        }
        long now = System.currentTimeMillis();
        Long expireTime = authSession.getExpireTime();
        Long activityExpireTime = authSession.getActivityExpireTime();
        if ((expireTime != -1 && expireTime < now) || (activityExpireTime != -1 && activityExpireTime < now)) {
            delete(authSession);
            return null;
        }
        return authSession.getId();
    }

    private static String getToken() {
       // Throws NullPointerException outside a request-bound thread; returns null when the header
       // is absent.
       return ((ServletRequestAttributes) Objects.requireNonNull(RequestContextHolder.getRequestAttributes())).getRequest().getHeader(AuthUtil.getTokenName());
    }


    public static Boolean checkLogin() {
        try {
            AuthUtil.getId();
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

    private static void delete(AuthSession authSession) {
        authDao.delete(connectIdKey(authSession.getId()));
        authDao.delete(connectTokenKey(authSession.getTokenValue()));
    }

    private static void updateActivityTime() {
        if (configData.getActivityExpireDuration() > 0) {
            AuthSession authSession = authDao.get(connectTokenKey(AuthUtil.getToken()));
            authSession.setActivityExpireTime(System.currentTimeMillis() + 1000 * AuthUtil.configData.getActivityExpireDuration());
            // Rewrites both keys so id and token lookups see the same new deadline.
            authDao.set(connectIdKey(authSession.getId()), authSession);
            authDao.set(connectTokenKey(authSession.getTokenValue()), authSession);
        }
    }

    private static String getTokenName() {
        return configData.getTokenName();
    }



}
