// Stand-in for the Aliyun OSS SDK's ClientException (the request did not reach the server or was refused locally).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    private final boolean canceled;

    public ClientException(String message) { this(message, null, false); }

    public ClientException(String message, Throwable cause) { this(message, cause, false); }

    public ClientException(String message, Throwable cause, boolean canceled) {
        super(message, cause);
        this.canceled = canceled;
    }

    public boolean isCanceledException() { return canceled; }
}
