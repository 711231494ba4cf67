package work.wangjw.exception;

/**
 * Unchecked; thrown by AuthUtil with a message such as "token无效".
 */
public class InvalidTokenException extends RuntimeException {
    public InvalidTokenException(String message) {
        super(message);
    }
}
