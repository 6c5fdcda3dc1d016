// Stand-in for the Polyv cloud-class SDK's API access (com.easefun.polyv.cloudclass.net.PolyvApiManager).
// There is no Polyv chat server behind it: every history request fails with an IOException.
package com.easefun.polyv.cloudclass.net;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public class PolyvApiManager {

    /** The chat API. */
    public interface PolyvApichatApi {
        Observable<ResponseBody> getChatHistory(String roomId, int start, int end, int fullMessage);
    }

    private static final PolyvApichatApi APICHAT_API = new PolyvApichatApi() {
        @Override
        public Observable<ResponseBody> getChatHistory(String roomId, int start, int end, int fullMessage) {
            return Observable.error(new IOException("no chat server for room " + roomId));
        }
    };

    public static PolyvApichatApi getPolyvApichatApi() {
        return APICHAT_API;
    }
}
