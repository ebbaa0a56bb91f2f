/*
 * Keeps app settings and the signed-in user in the default MMKV store through one singleton, with
 * typed getters and setters that pass straight to MMKV. getUser, isCert and setUser all use the
 * same "user_bean" key, so a user written by setUser is what the other two read. Other screens
 * keep flags here too, such as "is_app_debug".
 */
package com.aldatra.jingzhou.citycard.Utils

import android.content.SharedPreferences
import android.os.Parcelable
import c.c.a.a.i_2
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.tencent.mmkv.MMKV

object SpUtils {

    /**
     * Lazy, so defaultMMKV() is called only on first use, after the init block has run
     * MMKV.initialize.
     */
    val kv: MMKV by lazy { MMKV.defaultMMKV() }

    init {
        // Runs once when the object is first touched, and must come before any access to kv.
        MMKV.initialize(i_2.b())
    }

    /**
     * T is reified, so the caller's type supplies the class used for decoding.
     */
    inline fun <reified T : Parcelable> getParcelable(key: String): T? {
        return kv.decodeParcelable(key, T::class.java)
    }

    fun getBoolean(
        key: String,
        defValue: Boolean = false
    ): Boolean {
        return kv.getBoolean(key, defValue)
    }

    fun getBytes(
        key: String,
        defValue: ByteArray? = null
    ): ByteArray? {
        return kv.getBytes(key, defValue)
    }

    fun getFloat(
        key: String,
        defValue: Float = 0F
    ): Float {
        return kv.getFloat(key, defValue)
    }

    fun getInt(
        key: String,
        defValue: Int = 0
    ): Int {
        return kv.getInt(key, defValue)
    }

    fun getLong(
        key: String,
        defValue: Long = 0
    ): Long {
        return kv.getLong(key, defValue)
    }

    fun getString(
        key: String,
        defValue: String? = null
    ): String? {
        return kv.getString(key, defValue)
    }

    fun getUser() : UserBean? {
        return kv.decodeParcelable("user_bean", UserBean::class.java)
    }

    /**
     * Gives true only when a user is stored and its ifcert is exactly "Y"; a null ifcert gives
     * false.
     */
    fun isCert():Boolean{
        val userBean =  kv.decodeParcelable("user_bean", UserBean::class.java)
        return if(userBean==null){
            false
        }else{
            if("Y".equals(userBean.ifcert)){
                true
            }else{
                false
            }
        }
    }

    fun <T : Parcelable> put(key: String, value: T?): Boolean {
        // A null value writes nothing, returns false and leaves any stored value under the key in
        // place.
        value ?: return false
        return kv.encode(key, value)
    }

    fun put(key: String, value: Any?) {
        // Picks the store call by runtime type; a null value, or any other type (a Parcelable
        // typed as Any? too), reaches check(false) and throws IllegalStateException.
        when (value) {
            is Boolean -> kv.putBoolean(key, value)
            is ByteArray -> kv.putBytes(key, value)
            is Float -> kv.putFloat(key, value)
            is Int -> kv.putInt(key, value)
            is Long -> kv.putLong(key, value)
            is String -> kv.putString(key, value)
            else -> {
                check(false) { "${value?.javaClass?.simpleName} Not Supported By SpUtils" }
            }
        }
    }

    fun put(key: String, sets: Set<String>?): Boolean {
        // Same rule as the Parcelable overload: null is not stored and gives false.
        sets ?: return false
        return kv.encode(key, sets)
    }

    fun remove(key: String): SharedPreferences.Editor {
        return kv.remove(key)
    }

    fun removeValue(key: String) {
        kv.removeValueForKey(key)
    }

    fun removeAll() {
        // Removes every key, including "user_bean" and the debug flag.
        kv.clearAll()
    }

    fun setUser(userBean: UserBean){
        // Goes to the Parcelable overload; its Boolean result is dropped.
        put("user_bean", userBean)
    }
}
