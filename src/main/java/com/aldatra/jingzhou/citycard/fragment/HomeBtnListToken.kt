package com.aldatra.jingzhou.citycard.fragment

import com.google.gson.reflect.TypeToken
import com.aldatra.jingzhou.citycard.bean.HomeBtnBean

/**
 *  首页顶部按钮列表 TypeToken
 */
class HomeBtnListToken  :TypeToken<List<HomeBtnBean>>(){
}
