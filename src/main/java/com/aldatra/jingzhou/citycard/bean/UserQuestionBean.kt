/*
 * Holds a question, its solution, identifiers and type as nullable mutable fields.
 */
package com.aldatra.jingzhou.citycard.bean

/**
 * isSelect defaults to false, yet it still counts in equals.
 */
data class UserQuestionBean(var instid:String?,
                            var question:String?,
                            var solution:String?,
                            var id:String?,
                            var questiontype: String?,
                            var isSelect:Boolean?=false
)
