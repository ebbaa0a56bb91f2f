/*
 * Holds one app update record, with every field a nullable String.
 */
package com.aldatra.jingzhou.citycard.bean

data class UpdateEntity(var apppackagesize:String?, var ifforceupdate:String?, var appversionno:String?, var updatetype:String?, var appdownurl:String?, var appversiondsp:String?)
