package co.caldefen.driver.ui

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Texts the new lists show for server values.
 */
object Texts {

    /** A rial amount as toman with thousands separators, e.g. 1250000 → "125,000 تومان". */
    @JvmStatic
    fun toman(rial: Int?): String =
        if (rial == null || rial <= 0) "توافقی" else "%,d تومان".format(rial / 10)

    /** How long ago an ISO time of the server was: "5 دقیقه پیش", "2 ساعت پیش", "3 روز پیش". */
    @JvmStatic
    fun ago(iso: String?, now: Long = System.currentTimeMillis()): String {
        if (iso.isNullOrBlank()) return ""
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val time = try {
            format.parse(iso.take(19))?.time
        } catch (e: ParseException) {
            null
        } ?: return iso
        val minutes = ((now - time) / 60000).coerceAtLeast(0)
        return when {
            minutes < 1 -> "لحظاتی پیش"
            minutes < 60 -> "$minutes دقیقه پیش"
            minutes < 24 * 60 -> "${minutes / 60} ساعت پیش"
            else -> "${minutes / (24 * 60)} روز پیش"
        }
    }
}
