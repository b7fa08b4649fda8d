/*
 * Integer status codes for RequestHolder.state; values() hands out a copy, so callers cannot
 * change the shared array.
 */
package compay.selrotra.com.compayconnprovider.request;

/**
 * 请求状态
 */
public final class RequestState {
    public static final int SUCCEED = 0x1;
    public static final int ERROR = 0x2;
    private static final int[] VALUES = {SUCCEED, ERROR};

    private RequestState() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
