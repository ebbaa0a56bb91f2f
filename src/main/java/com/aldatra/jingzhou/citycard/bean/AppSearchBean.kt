/*
 * Holds a nullable button name, skip type, skip address, iflogin and ifcert value.
 */
package com.aldatra.jingzhou.citycard.bean

data class AppSearchBean(
    var buttonname:String?,
    var skiptype:String?,
    var skipaddress:String?,
    var iflogin:String?,
    var ifcert:String?)
