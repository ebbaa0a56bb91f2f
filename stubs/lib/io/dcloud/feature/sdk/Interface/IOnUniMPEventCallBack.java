// Stand-in for the DCloud uni-mp host SDK's page-event listener (page -> app).
package io.dcloud.feature.sdk.Interface;

import io.dcloud.feature.sdk.DCUniMPJSCallback;

public interface IOnUniMPEventCallBack {
    void onUniMPEventReceive(String appid, String event, Object data, DCUniMPJSCallback callback);
}
