/*
 * Holds one third-party binding record as plain data.
 */
package com.aldatra.jingzhou.citycard.bean

/**
 * Every field is nullable, so readers must handle missing values.
 */
data class ThirdBindBean(
        var instid: String?,
        var memberno: String?,
        var thirdpltapp: String?,
        var thirdpltacc: String?,
        var bindtime: String?,
        var id: String?,
        var binddate: String?,
        var thirdplttype: String?
)
