package id.norverio.android.utils

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.Patterns
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/** Request parts, date and amount formats, initials and input checks shared by the screens. */
object Helper {

    /** A text part of a multipart request; null is sent as an empty text. */
    fun createPartFromString(value: String?): RequestBody =
        RequestBody.create(MultipartBody.FORM, value ?: "")

    /** The file at path as a multipart part named partName, or null (no part) when there is no such file. */
    fun createPartFromFile(path: String?, partName: String): MultipartBody.Part? {
        if (path.isNullOrEmpty()) return null
        val file = File(path)
        if (!file.exists()) return null
        val body = RequestBody.create(MediaType.parse("image/*"), file)
        return MultipartBody.Part.createFormData(partName, file.name, body)
    }

    /** Re-formats a date text from one pattern to another in the app's locale; an unreadable date is returned as given. */
    fun getDateFormat(context: Context, date: String, fromPattern: String, toPattern: String): String {
        val locale = context.resources.configuration.locale ?: Locale.getDefault()
        return reformat(date, fromPattern, toPattern, locale)
    }

    /** As getDateFormat, in the default locale. */
    fun getAbbreviatedFromDateTime(date: String, fromPattern: String, toPattern: String): String =
        reformat(date, fromPattern, toPattern, Locale.getDefault())

    private fun reformat(date: String, fromPattern: String, toPattern: String, locale: Locale): String {
        return try {
            val parsed = SimpleDateFormat(fromPattern, locale).parse(date) ?: return date
            SimpleDateFormat(toPattern, locale).format(parsed)
        } catch (e: ParseException) {
            date
        }
    }

    /** An amount with dots between thousands and a comma before its decimals, e.g. 1.250.000 or 1.250,5. */
    fun convertToCurrency(value: Double): String {
        val symbols = DecimalFormatSymbols(Locale.getDefault())
        symbols.groupingSeparator = '.'
        symbols.decimalSeparator = ','
        return DecimalFormat("#,##0.##", symbols).format(value)
    }

    /** A numeric text as convertToCurrency(Double); a text that is not a number is returned as given. */
    fun convertToCurrency(value: String): String {
        val number = value.trim().toDoubleOrNull() ?: return value
        return convertToCurrency(number)
    }

    /** The initials of the first two words of a name, upper case; "" for no name. */
    fun getInisialName(name: String?): String {
        if (name.isNullOrBlank()) return ""
        return name.trim().split(Regex("\\s+")).take(2).joinToString("") { it.take(1) }.uppercase(Locale.getDefault())
    }

    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** 8 to 15 digits, with an optional leading +. */
    fun isPhoneValid(phone: String): Boolean = Pattern.matches("^\\+?[0-9]{8,15}$", phone)

    /** Lets through at most digitsBefore digits before the decimal point and digitsAfter after it. */
    class DecimalDigitsInputFilter(digitsBefore: Int, digitsAfter: Int) : InputFilter {
        private val pattern: Pattern =
            Pattern.compile("[0-9]{0,$digitsBefore}+((\\.[0-9]{0,$digitsAfter})?)||(\\.)?")

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
            return if (pattern.matcher(result).matches()) null else ""
        }
    }
}
