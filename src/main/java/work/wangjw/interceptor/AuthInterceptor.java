/*
 * Checks each request before its handler runs, in three stages: path rules from IAuthConfig, then
 * a CheckPermission annotation, then a CheckLogin annotation. Failures are thrown as
 * NotLoginException or NotPermissionException rather than returned as false, and whitelisted paths
 * skip all stages.
 */
package work.wangjw.interceptor;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.util.UrlPathHelper;

import work.wangjw.annotation.CheckLogin;
import work.wangjw.annotation.CheckPermission;
import work.wangjw.config.IAuthConfig;
import work.wangjw.exception.NotLoginException;
import work.wangjw.exception.NotPermissionException;
import work.wangjw.util.AuthUtil;

/**
 * @Description: 拦截器
 */
public class AuthInterceptor implements HandlerInterceptor {
    private final IAuthConfig authConfig;

    public AuthInterceptor(IAuthConfig authConfig) {
        // Without a configured bean, an empty anonymous IAuthConfig is used so its default methods
        // supply the lists.
        this.authConfig = authConfig == null ? new IAuthConfig() {
        } : authConfig;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // Decoded, without path parameters and with doubled slashes merged, as the dispatcher maps it.
        String requestURI = UrlPathHelper.defaultInstance.getRequestUri(request);

        // Held permissions that the required ones are checked against.
        List<String> hasPermissions = authConfig.getPermissionList();
        Map<String, String> pathPermissionMap = authConfig.pathPermission();
        List<String> whiteList = authConfig.whiteList();

        // Exact match only: a whitelist entry "/login" does not cover "/login/x", and a match
        // bypasses the annotation checks as well.
        if(whiteList.contains(requestURI)){
            return true;
        }

        List<String> permissions = pathPermissionMap.keySet().stream().filter(
                path -> (path.endsWith("/**") && requestURI.startsWith(path.substring(0,path.length()-2))) || path.equals(requestURI)
        ).map(pathPermissionMap::get).collect(Collectors.toList());

        if(permissions.size()!=0){
            if(!AuthUtil.checkLogin()){
                throw new NotLoginException("未登录");
            }
            // All collected permissions are required, not just one of them.
            if(!hasPermissions.containsAll(permissions)){
                throw new NotPermissionException("权限不够");
            }
        }

        // 静态资源等非控制器方法的请求没有注解可查
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        HandlerMethod handlerMethod = (HandlerMethod) handler;

        // 接口的验证权限注解
        CheckPermission checkPermission = handlerMethod.getMethod().getAnnotation(CheckPermission.class);
        // A method-level annotation takes precedence over the class-level one.
        if (checkPermission == null) {
            // 类上的验证权限注解
            checkPermission = handlerMethod.getBeanType().getAnnotation(CheckPermission.class);
        }
        if (checkPermission != null) {
            if(!AuthUtil.checkLogin()){
                throw new NotLoginException("未登录");
            }
            String requirePermission = checkPermission.value();
            if (!hasPermissions.contains(requirePermission)){
                throw new NotPermissionException("权限不够");
            }
        }

        // 接口的验证登录注解
        CheckLogin checkLogin = handlerMethod.getMethod().getAnnotation(CheckLogin.class);
        if (checkLogin == null) {
            // 类上的验证登录注解
            checkLogin = handlerMethod.getBeanType().getAnnotation(CheckLogin.class);
        }
        if (checkLogin != null) {
            // AuthUtil.checkLogin also refreshes the activity time, so one request can extend the
            // session more than once in this method.
            if(!AuthUtil.checkLogin()){
                throw new NotLoginException("未登录");
            }
        }


        return true;
    }
}
