package com.soltebex.sdk;

public class MNGRequestException extends Exception {

    public MNGRequestException(String message) {
        super(message);
    }

    public MNGRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
