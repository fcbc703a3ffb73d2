package com.common.net;

/**
 * Error indicating that the credentials a request needs could not be provided.
 */
public class AuthFailureError extends VolleyError {
}
