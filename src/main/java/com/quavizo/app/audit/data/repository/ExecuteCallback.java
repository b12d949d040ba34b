package com.quavizo.app.audit.data.repository;

/**
 * Receives the JSON text of a reply posted through submitParams / submitWithPic, whatever its
 * state. Override the one step that suits: onResult hands on to onSuccess, which hands on to
 * onResponse.
 */
public abstract class ExecuteCallback {

    protected void onResult(String json) {
        onSuccess(json);
    }

    protected void onSuccess(String json) {
        onResponse(json);
    }

    protected void onResponse(String json) {
    }
}
