package work.wangjw.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * @Description: 配置文件的数据
 */
@Data
@Component
@ConfigurationProperties(prefix="wjw.auth")
public class ConfigData {

    /**
     * token名称
     **/
    private String tokenName = "auth";

    /**
     * 存储方式（default: 默认本地，redis）
     **/
    private String storage = "default";

    /**
     * 是否允许同端多地登录
     **/
    private Boolean concurrent = true;

    /**
     * 登录过期时长（秒）
     **/
    private Long expireDuration = 2592000L;

    /**
     * 用户活跃时长（设为-1表示不限制）
     **/
    private Long activityExpireDuration = -1L;

    /**
     * 是否定时清理本地过期数据
     */
    private Boolean enableDeleteExpireData = false;


}
