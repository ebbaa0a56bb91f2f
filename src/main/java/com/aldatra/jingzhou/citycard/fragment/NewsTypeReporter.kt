/*
 * Passes the cached life_news_type string to s.j and ignores the invoke argument.
 */
package com.aldatra.jingzhou.citycard.fragment

import c.m.a.a.a.s
import com.aldatra.jingzhou.citycard.Utils.SpUtils

object NewsTypeReporter:Function1<String,Unit>{
    override fun invoke(it: String) {
        s.j(SpUtils.getString("life_news_type", ""))
    }
}
