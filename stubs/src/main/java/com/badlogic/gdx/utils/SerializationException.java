// Plain stand-in for libGDX's SerializationException: what JsonReader and Json throw on bad input.
package com.badlogic.gdx.utils;

public class SerializationException extends RuntimeException {
    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
