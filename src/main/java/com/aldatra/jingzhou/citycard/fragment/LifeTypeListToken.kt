/*
 * Gson type token that describes a list of LifeTypeBean for parsing.
 */
package com.aldatra.jingzhou.citycard.fragment

import com.google.gson.reflect.TypeToken
import com.aldatra.jingzhou.citycard.bean.LifeTypeBean

class LifeTypeListToken :TypeToken<List<LifeTypeBean>>(){
}
