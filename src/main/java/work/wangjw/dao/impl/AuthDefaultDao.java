/*
 * Keeps sessions in a ConcurrentHashMap owned by this instance, so they live only as long as the
 * process. Expired entries are never removed on read. They stay until they are deleted,
 * overwritten or swept by deleteExpireData.
 */
package work.wangjw.dao.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import work.wangjw.bean.AuthSession;
import work.wangjw.config.ConfigCenter;
import work.wangjw.dao.AuthDao;

/**
 * @Description: 本地内存存储（默认）；开启enableDeleteExpireData时每分钟清理过期数据
 */
public class AuthDefaultDao implements AuthDao {
    private final Map<String, AuthSession> data = new ConcurrentHashMap<>();

    public AuthDefaultDao() {
        // The flag is read once, during construction, so ConfigCenter.configData must already be
        // set when this DAO is built. The first sweep runs one minute after that.
        if (ConfigCenter.configData.getEnableDeleteExpireData()) {
            Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "auth-delete-expire-data");
                // A daemon thread does not keep the JVM alive. AuthTest and CleanupTest detect the
                // scheduler by this thread name.
                thread.setDaemon(true);
                return thread;
            }).scheduleAtFixedRate(this::deleteExpireData, 1, 1, TimeUnit.MINUTES);
        }
    }

    @Override
    public AuthSession get(String key) {
        return data.get(key);
    }

    @Override
    public void set(String key, AuthSession authSession) {
        data.put(key, authSession);
    }

    @Override
    public void delete(String key) {
        data.remove(key);
    }

    /**
     * Same rule as AuthUtil: -1 skips that limit; either limit passing removes the key.
     */
    public void deleteExpireData() {
        long now = System.currentTimeMillis();
        // Removing through the values view removes from the map itself, and each key is judged
        // only by its own entry. Example: expireTime 1000 with now 1500 is dropped even when
        // activityExpireTime is -1.
        data.values().removeIf(authSession -> (authSession.getExpireTime() != -1 && authSession.getExpireTime() < now)
                || (authSession.getActivityExpireTime() != -1 && authSession.getActivityExpireTime() < now));
    }
}
