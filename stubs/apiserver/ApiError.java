// Stand-in for the app's backend API server (see ApiServer): a refusal that the server answers as
// {"code": code, "message": message}.
package apiserver;

public final class ApiError extends RuntimeException {
    /** Every code but 10000 is a failure for the app; 10400 is the one its screens show as a refusal. */
    public static final int REFUSED = 10400;
    /** The app logs out and opens the login screen on this code (RequestUtils.handleLoginExpired). */
    public static final int LOGIN_EXPIRED = 10401;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError refused(String message) {
        return new ApiError(REFUSED, message);
    }
}
