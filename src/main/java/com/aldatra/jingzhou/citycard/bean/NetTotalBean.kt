/*
 * Pairs an area with a count that is kept as a nullable, unparsed string.
 */
package com.aldatra.jingzhou.citycard.bean

data class NetTotalBean(var area: String?, var num: String?)
