package com.galrotia.sonet.models;

/**
 * A reply handed to a ResponseCallback: code 0 is a reply, 1 no connection, any other an error.
 */
public class NetworkResponse {
    /**
     * Both fields are final, so a response never changes after it is built.
     */
    private final int code;
    private final String body;

    public NetworkResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
