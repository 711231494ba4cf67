/*
 * Every default returns an immutable empty collection, so callers must not add to the result.
 * ExampleApplication overrides all three methods to show the rule formats.
 */
package work.wangjw.config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * @Description: 认证配置，由使用者实现并注册为Bean；未覆盖的方法没有任何规则
 */
public interface IAuthConfig {

    /**
     * 当前用户拥有的权限
     */
    default List<String> getPermissionList() {
        return Collections.emptyList();
    }

    /**
     * 路径（精确路径，或以/**结尾的前缀）对应需要的权限
     */
    default Map<String, String> pathPermission() {
        return Collections.emptyMap();
    }

    /**
     * 白名单：不做任何验证的路径
     */
    default List<String> whiteList() {
        return Collections.emptyList();
    }
}
