/*
 * Extends BaseRequest with the encoded body bytes and their content type. RequestDispatcher fills
 * these from a Request before calling the engine's post method.
 */
package com.common.net;

public class PostRequest extends BaseRequest {

    private byte[] body;
    private String bodyContentType;

    public String getBodyContentType() {
        return bodyContentType;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBodyContentType(String bodyContentType) {
        this.bodyContentType = bodyContentType;
    }
}
