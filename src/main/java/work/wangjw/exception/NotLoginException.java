package work.wangjw.exception;

/**
 * Unchecked; thrown by AuthUtil or AuthInterceptor with a message such as "未登录".
 */
public class NotLoginException extends RuntimeException {
    public NotLoginException(String message) {
        super(message);
    }
}
