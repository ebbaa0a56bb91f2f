// Stand-in for the DCloud uni-mp host SDK's answer channel to a page event: records the answers.
package io.dcloud.feature.sdk;

public class DCUniMPJSCallback {
    private final String event;

    public DCUniMPJSCallback(String event) { this.event = event; }

    public void invoke(Object data) { DCUniMPSDK.HOST_LOG.add("event answer " + event + ": " + data); }

    public void invokeAndKeepAlive(Object data) { invoke(data); }
}
