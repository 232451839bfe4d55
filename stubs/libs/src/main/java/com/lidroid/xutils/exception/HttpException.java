// Stand-in for xUtils 2's HttpException (xUtils is not served): a failed request, with its HTTP status when there was one.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    /** The HTTP status of the failed response, or 0 when none came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
