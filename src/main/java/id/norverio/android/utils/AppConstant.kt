package id.norverio.android.utils

import id.norverio.android.network.AppConfig

/** Request codes, Intent extra keys and the session's currency and decimal settings. */
object AppConstant {

    /** Values of the "code" extra and of picker request codes; each one differs from the others. */
    object Code {
        val CODE_TRANSACTION_CUSTOMER = 101
        val CODE_TRANSACTION_SUPPLIER = 102
        val CODE_FILTER_DATE_SELL = 201
        val CODE_KARYAWAN_ABSENSI = 301
        val CODE_KARYAWAN_REPORT = 302
        val CODE_KARYAWAN_GAJI = 303
        val CODE_OPEN_VIEW = 401
    }

    /** The currency prefix of amounts; AppSession.getCurrency fills it from the session. */
    object CURRENCY {
        var currencyData: String = ""
            @JvmName("currencyData") get
            @JvmName("currencyData") set

        fun getCurrencyData(): String = currencyData
    }

    /** "No Decimal" shows amounts without decimals; AppSession.getDecimal fills it from the session. */
    object DECIMAL {
        var decimalData: String = ""
            @JvmName("decimalData") get
            @JvmName("decimalData") set

        fun getDecimalData(): String = decimalData
    }

    /** Extra keys of the web view screen. */
    object Webview {
        val TITLE = "title"
        val URL = "url"
    }

    /** Pages of the server, under the base URL the app is pointed at. */
    object URL {
        val PRIVACY: String get() = AppConfig.INSTANCE.getBASE_URL() + "page/privacy.php"
        val TERM: String get() = AppConfig.INSTANCE.getBASE_URL() + "page/term.php"
        val ABOUT: String get() = AppConfig.INSTANCE.getBASE_URL() + "page/about.php"
    }
}
