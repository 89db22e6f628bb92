/*
 * Receives one request's outcome: onSuccess with the raw response body, or onError with a message
 * text.
 */
package com.technical.app.util;

public interface ApiCallback {

    void onSuccess(String response);

    void onError(String message);
}
