package com.zenmerel.wkxannotationlib.exception;

/**
 * An HTTP request failed, e.g. the server answered with a non-2xx status.
 */
public class HttpException extends BaseException {
    public HttpException(String message) {
        super(message);
    }
}
