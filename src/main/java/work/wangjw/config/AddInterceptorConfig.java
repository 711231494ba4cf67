/*
 * Registers the authentication interceptor on every path, handing it the application's IAuthConfig
 * bean if one exists.
 */
package work.wangjw.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import work.wangjw.interceptor.AuthInterceptor;

/**
 * @Description: 添加拦截器配置项，先读取自定义的IAuthConfig，再把它传入AuthInterceptor
 */
public class AddInterceptorConfig implements WebMvcConfigurer {
    private IAuthConfig authConfig;

    /**
     * Optional injection: without an IAuthConfig bean the field stays null and AuthInterceptor
     * falls back to its own empty implementation.
     */
    @SuppressWarnings("all")
    @Autowired(required = false)
    public void setAuthConfig(IAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
       registry.addInterceptor(new AuthInterceptor(authConfig)).addPathPatterns("/**");
    }
}
