/*
 * Pairs a local File with a string key as read-only properties.
 */
package com.aldatra.jingzhou.citycard.bean

import java.io.File

data class UpLoadFileBean(
        val file: File,
        val fileKey: String
)
