/*
 * Part of the stand-in for the app's REST server: a failure answered with an HTTP status and the
 * body {"code": code, "message": message}.
 */
package stubs.server;

public final class ApiError extends Exception {
    /** The code the app treats as "user not found" (RestException.CODE_USER_NOT_FOUND): back to login. */
    public static final int USER_NOT_FOUND = 401;

    final int status;
    final int code;

    public ApiError(int code, String message) {
        this(code, code, message);
    }

    public ApiError(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    public static ApiError badRequest(String message) {
        return new ApiError(400, message);
    }
}
