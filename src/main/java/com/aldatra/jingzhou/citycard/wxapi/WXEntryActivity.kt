/*
 * Each intent, whether it arrives at creation or is delivered later, goes to the WeChat SDK's
 * handleIntent with this activity as the handler. An intent it cannot handle closes the activity
 * at once. Otherwise onReq or onResp runs, and either one closes it.
 */
package com.aldatra.jingzhou.citycard.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat hands its answers to this activity. A granted sign-in posts its code as
 * "tag_get_wx_auth_code" (LoginActivity, QrcodeAccountDeleteActivity); every answer then closes it.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the latest delivery.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        // The API object is created with no app id just to parse the intent; a false result means
        // the SDK found nothing to dispatch.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Only a successful sign-in answer with a non-empty code is posted. Denials, cancels,
        // other response types and empty codes just close the activity.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && !resp.code.isNullOrEmpty()) {
            EventBus.getDefault().post(EventBusBean("tag_get_wx_auth_code", resp.code))
        }
        finish()
    }
}
