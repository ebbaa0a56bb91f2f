// Stand-in for the WeChat OpenSDK mini-program launch request.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
        /** The spelling this app uses for MINIPTOGRAM_TYPE_RELEASE. */
        public static final int MINIPROGRAM_TYPE_RELEASE = 0;

        public String userName;
        public String path = "";
        public int miniprogramType = MINIPTOGRAM_TYPE_RELEASE;

        @Override public int getType() { return 19; }
    }
}
