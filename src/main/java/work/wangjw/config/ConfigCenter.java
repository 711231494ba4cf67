/*
 * Publishes the configuration and the storage DAO through static fields so static helpers such as
 * AuthUtil can reach them; both are set when Spring injects ConfigData.
 */
package work.wangjw.config;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;

import work.wangjw.dao.AuthDao;
import work.wangjw.dao.impl.AuthDefaultDao;

/**
 * @Description: 配置中心，储存数据访问接口，和数据配置
 */
public class ConfigCenter {
    public static ConfigData configData;

    public static AuthDao authDao;

    @SuppressWarnings("all")
    @Autowired(required = false)
    AuthDao authRedisDao;

    @SuppressWarnings("all")
    @Autowired
    public void setConfigData(ConfigData configData) {
        ConfigCenter.configData = configData;
        // The optional DAO field is read here, so a DAO bean, if present, is used; otherwise a new
        // AuthDefaultDao is created.
        if(Objects.nonNull(authRedisDao)){
            ConfigCenter.authDao = authRedisDao;
        }else {
            ConfigCenter.authDao = new AuthDefaultDao();
        }
    }

}
