/*
 * The two network engine kinds that can be chosen: OkHttp or URLConnection.
 */
package com.common.net.common;

public enum NetEngineType {
    OKHTTP,
    URL_CONNECTION
}
