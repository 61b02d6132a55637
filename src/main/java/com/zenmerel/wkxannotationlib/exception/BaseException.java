package com.zenmerel.wkxannotationlib.exception;

/**
 * Base of the library's checked exceptions: a request could not be made or handled.
 */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
