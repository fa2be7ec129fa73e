/*
 * Only onSuccessResponse must be overridden; the failure and progress callbacks do nothing by
 * default.
 */
package com.cydeno.washbox.server_requests;

public abstract class ResponseListener {
    public abstract void onSuccessResponse(ServerResponse response);

    public void onFailedResponse(ServerResponse response) {
    }
    public void onProgressResponse(long writtenBytes, long totalSize, long currentRequestSize) {
    }
}
