/*
 * Unchecked exception that carries an error code and message in public fields. The message is not
 * passed to the superclass, so getMessage() returns null.
 */
package com.qualalia.jingqubao.netframwork;

public class HttpException extends RuntimeException{
    /** Error code */
    public int errorCode;
    /** Error message */
    public String errorMsg;

    public HttpException(int code, String errMsg) {
        errorCode = code;
        errorMsg = errMsg;
    }
}
