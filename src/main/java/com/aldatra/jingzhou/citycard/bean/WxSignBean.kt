/*
 * Holds a signed reply's codes, messages, ids, nonce and signature as ten non-null mutable
 * strings.
 */
package com.aldatra.jingzhou.citycard.bean

/**
 * No field has a default, so all ten are required.
 */
data class WxSignBean(var nonce_str:String,
                      var pre_entrustweb_id:String,
                      var appid:String,
                      var sign:String,
                      var return_msg:String,
                      var result_code:String,
                      var mch_id:String,
                      var sub_appid:String,
                      var sub_mch_id:String,
                      var return_code:String)
