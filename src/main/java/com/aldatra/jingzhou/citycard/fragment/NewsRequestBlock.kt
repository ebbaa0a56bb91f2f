package com.aldatra.jingzhou.citycard.fragment

import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.wenzhou_citycard.http.RequestAction

/**
 * Sets the request to query news for selectType and sends a successful result to QueryNewsSuccess
 * for this fragment.
 */
class NewsRequestBlock(val selectType: String, val fragment: HomeFragment):Function1<RequestAction<BaseResp>, Unit>{
    override fun invoke(netRequest: RequestAction<BaseResp>) {
        netRequest.request { fragment.queryNewsRequest(selectType) }
        netRequest.success(QueryNewsSuccess(fragment))
    }
}
