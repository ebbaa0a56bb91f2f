/*
 * Gives Weex scripts synchronous hex conversion that runs off the UI thread, with both directions
 * delegated to CodecUtils.
 */
package com.aldatra.jingzhou.citycard.module;

import common.util.app.base.codec.CodecUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class UtilsModule extends WXModule {
    @JSMethod(uiThread = false)
    public String bytesToHexString(byte[] src){
        return CodecUtils.bytesToHex(src);
    }
    @JSMethod(uiThread = false)
    public byte[] hexStringToBytes(String hexString) {
        // Input that CodecUtils.isEmpty accepts yields a zero-length array without ever calling
        // hexToBytes.
        if (CodecUtils.isEmpty(hexString)) {
            return new byte[0];
        }
        return CodecUtils.hexToBytes(hexString);
    }
}
