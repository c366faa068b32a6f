package id.norverio.android.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import id.norverio.android.App

/**
 * The logged-in session, kept in SharedPreferences: the token sent as "key" with every call, the
 * user's level and package, the device and its push token, the currency and decimal settings, and
 * the user's JSON under "user".
 */
class AppSession {

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getToken(context: Context): String? = prefs(context).getString(TOKEN, null)

    fun getLevel(context: Context): String = prefs(context).getString(LEVEL, "") ?: ""

    fun getPackage(context: Context): String = prefs(context).getString(PACKAGE, "") ?: ""

    fun getDevice(context: Context): String = prefs(context).getString(DEVICE, null) ?: Build.MODEL

    fun getDeviceToken(context: Context): String = prefs(context).getString(DEVICE_TOKEN, "") ?: ""

    /** Reads the stored currency into AppConstant.CURRENCY, where the screens take it from. */
    fun getCurrency(context: Context): String {
        val currency = prefs(context).getString(CURRENCY, "") ?: ""
        AppConstant.CURRENCY.currencyData = currency
        return currency
    }

    /** Reads the stored decimal setting into AppConstant.DECIMAL. */
    fun getDecimal(context: Context): String {
        val decimal = prefs(context).getString(DECIMAL, "") ?: ""
        AppConstant.DECIMAL.decimalData = decimal
        return decimal
    }

    fun getSharedPreferenceString(context: Context, key: String): String? = prefs(context).getString(key, null)

    fun setSharedPreferenceString(key: String, value: String?) {
        prefs(App.instance).edit().putString(key, value).apply()
    }

    fun clearSession() {
        prefs(App.instance).edit().clear().apply()
    }

    companion object {
        const val PREFS = "session"
        const val TOKEN = "token"
        const val LEVEL = "level"
        const val PACKAGE = "package"
        const val DEVICE = "device"
        const val DEVICE_TOKEN = "device_token"
        const val CURRENCY = "currency"
        const val DECIMAL = "decimal"
        const val USER = "user"
    }
}
