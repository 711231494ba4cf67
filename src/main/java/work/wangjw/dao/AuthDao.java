/*
 * A string-keyed session store; get returns null for an absent key in both implementations.
 */
package work.wangjw.dao;

import work.wangjw.bean.AuthSession;

/**
 * @Description: 会话数据访问接口；使用者注册的AuthDao Bean会替换本地默认存储
 */
public interface AuthDao {

    AuthSession get(String key);

    void set(String key, AuthSession authSession);

    void delete(String key);
}
