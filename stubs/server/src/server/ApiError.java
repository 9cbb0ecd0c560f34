// Stand-in for the app's backend, which cannot be had here: the failure a handler throws.
package server;

/**
 * Answered as HTTP 200 with {"code":code,"msg":message}, the way the backend reports a refused
 * request (not enough coins, wrong password, unknown book ...).
 */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
