/*
 * Marks a BaseRequest as a GET; it adds nothing to the inherited fields.
 */
package com.common.net;

public class GetRequest extends BaseRequest {

    public GetRequest() {
    }

}
