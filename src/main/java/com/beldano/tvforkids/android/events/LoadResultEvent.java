package com.beldano.tvforkids.android.events;

/**
 * What a load task reports when it ends: whether it succeeded, and its message (the next page
 * token, or the error text). Subscribers take the concrete event of their own task.
 */
public abstract class LoadResultEvent {
    private boolean success;
    private String message;

    protected LoadResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
