/*
 * Reports a token request's outcome. arg is the opaque value the caller passed to getToken, handed
 * back so the reply reaches the right requester.
 */
package com.evlalix.push;

public interface PushListener {
    void onGetToken(String token,Object arg);
    void onGetTokenError(Exception exception,Object arg);
}
