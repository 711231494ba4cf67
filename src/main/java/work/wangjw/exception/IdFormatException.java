/*
 * Unchecked error raised when a login id is not an Integer, Long or String.
 */
package work.wangjw.exception;

public class IdFormatException extends RuntimeException {
    public IdFormatException() {
        super("id格式只能为Integer,Long或String类型");
    }
}
