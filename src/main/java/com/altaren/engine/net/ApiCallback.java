/*
 * Adapts JsonCallback so a subclass overrides only what it needs. onStart does nothing, a failure
 * is passed unchanged to onError and the finish to onComplete, and both of those are empty unless
 * overridden.
 */
package com.altaren.engine.net;

/**
 * JsonCallback with optional callbacks: failures go to onError, the finish to onComplete.
 */
public abstract class ApiCallback<T> extends JsonCallback<T> {

    @Override
    public void onStart(int what) {
    }

    @Override
    protected void onFailure(int what, String messageInfo, int errorType) {
        onError(what, messageInfo, errorType);
    }

    protected void onError(int what, String messageInfo, int errorType) {
    }

    @Override
    public void onFinish(int what) {
        onComplete(what);
    }

    protected void onComplete(int what) {
    }
}
