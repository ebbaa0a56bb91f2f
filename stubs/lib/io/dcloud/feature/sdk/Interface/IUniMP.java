// Stand-in for the DCloud uni-mp host SDK's running mini-program handle: records what it is sent.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    String getAppid();

    boolean isRuning();

    boolean closeUniMP();

    boolean sendUniMPEvent(String event, Object data);
}
