package work.wangjw.exception;

/**
 * Unchecked; thrown by AuthInterceptor with a message such as "权限不够".
 */
public class NotPermissionException extends RuntimeException {
    public NotPermissionException(String message) {
        super(message);
    }
}
