/*
 * A mutable result passed to listeners and in broadcasts; every setter returns this, so calls can
 * be chained.
 */
package com.cydeno.washbox.server_requests;

import java.io.Serializable;

public class ServerResponse implements Serializable {

    private String Msg;
    private String ErrorCode;
    private ErrorTypes ErrorCodeType;
    /**
     * Holds a parsed JSONObject on success, and a message string, raw body text or null on
     * failure, depending on which path built it.
     */
    private Object Data;
    private Object Header;

    /**
     * Null is replaced with "" and stored, so a response whose code was never set reports "" and
     * callers can compare without a null check.
     */
    public String getErrorCode() {
        if (ErrorCode == null)
            ErrorCode = "";
        return ErrorCode;
    }

    public ServerResponse setErrorCode(String errorCode) {
        ErrorCode = errorCode;
        return this;
    }

    public ErrorTypes getErrorCodeType() {
        return ErrorCodeType;
    }

    public ServerResponse setErrorCodeType(ErrorTypes errorCodeType) {
        ErrorCodeType = errorCodeType;
        return this;
    }

    public String getErrorMsg() {
        if (Msg == null)
            Msg = "";
        return Msg;
    }

    public ServerResponse setErrorMsg(String errorMsg) {
        Msg = errorMsg;
        return this;
    }

    public Object getData() {
        return Data;
    }

    public ServerResponse setData(Object data) {
        Data = data;
        return this;
    }

    public Object getHeader() {
        return Header;
    }

    public ServerResponse setHeader(Object header) {
        Header = header;
        return this;
    }


    public enum ErrorTypes {
        Success,
        ServerError,
        NetworkError,
        GeneralError


    }
}
