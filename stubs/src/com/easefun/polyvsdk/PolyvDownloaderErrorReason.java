// Stand-in for the Polyv video SDK's download failure reason (com.easefun.polyvsdk.PolyvDownloaderErrorReason).
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
    private final String message;

    public PolyvDownloaderErrorReason(String message) {
        this.message = message;
    }
}
