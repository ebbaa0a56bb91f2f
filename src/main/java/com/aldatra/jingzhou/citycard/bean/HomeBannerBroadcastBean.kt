/*
 * Pairs two HomeBroadcastBean values; both must be passed, and either may be null.
 */
package com.aldatra.jingzhou.citycard.bean

data class HomeBannerBroadcastBean(var bean1: HomeBroadcastBean?, var bean2: HomeBroadcastBean?)
