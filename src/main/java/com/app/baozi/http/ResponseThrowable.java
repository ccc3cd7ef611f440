/*
 * An exception that wraps a cause with an integer code; the constructor never sets the public
 * message field.
 */
package com.app.baozi.http;

public class ResponseThrowable extends Exception{
        public int code;
        public String message;

        public ResponseThrowable(Throwable throwable,int code) {
            super(throwable);
            this.code = code;
        }
}
