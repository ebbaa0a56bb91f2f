// Stand-in for the DCloud uni-mp host SDK's result callback (code 1 = done).
package io.dcloud.feature.sdk.Interface;

public interface ICallBack {
    Object onCallBack(int code, Object args);
}
