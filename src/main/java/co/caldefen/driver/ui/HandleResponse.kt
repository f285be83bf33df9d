package co.caldefen.driver.ui

import android.content.Context
import android.widget.Toast
import co.caldefen.driver.data.network.response.ResError
import com.google.gson.Gson
import retrofit2.HttpException
import java.io.IOException
import java.util.WeakHashMap

/**
 * Handles the result of a view-model call: the value goes to onSuccess; a failure shows the
 * server's error message (or a connection message) to the user.
 */
fun <T> Context.handleResponse(result: Result<T>, onSuccess: (T) -> Unit) {
    result.fold(
        onSuccess = onSuccess,
        onFailure = { error ->
            Toast.makeText(this, responseErrorMessage(error), Toast.LENGTH_LONG).show()
        },
    )
}

/**
 * The server's error text of a failed call: the `error` (or `message`) of its error body
 * `{"code":…,"error":…}`; business errors are told apart by this text ("4009", "1007", …).
 * Null for failures that are no server answer.
 */
fun responseErrorCode(error: Throwable): String? {
    if (error !is HttpException) return null
    // The error body can be read once; the text is kept for later readers of the same error.
    synchronized(READ_ERRORS) {
        if (READ_ERRORS.containsKey(error)) return READ_ERRORS[error]
    }
    val code = readErrorCode(error)
    synchronized(READ_ERRORS) { READ_ERRORS[error] = code }
    return code
}

private val READ_ERRORS = WeakHashMap<Throwable, String?>()

private fun readErrorCode(error: HttpException): String? {
    val body = try {
        error.response()?.errorBody()?.string()
    } catch (e: IOException) {
        null
    }
    if (body.isNullOrBlank()) return null
    val parsed = try {
        Gson().fromJson(body, ResError::class.java)
    } catch (e: RuntimeException) {
        null
    }
    return (parsed?.error ?: parsed?.message)?.takeIf { it.isNotBlank() }
}

/** What the business errors of the new screens' calls mean. */
private val BUSINESS_ERRORS = mapOf(
    "1001" to "اشتراک شما هم اکنون فعال است",
    "1007" to "امتیاز شما کافی نیست",
    "1008" to "این طرح دیگر در دسترس نیست",
    "2008" to "شما با صاحب بار تماسی نداشتید و مجاز به نظر دادن نیستید.",
    "4008" to "اطلاعات ارسال شده نادرست است",
    "4009" to "برای این کار اشتراک ویژه لازم است",
    "4014" to "این گزارش پیش از این ثبت شده است",
)

/**
 * The text to show for a failed call: the meaning of a known business error, else the server's
 * error text, a connection message for network failures, or the exception message.
 */
fun responseErrorMessage(error: Throwable): String {
    if (error is HttpException) {
        val code = responseErrorCode(error) ?: return "خطای سرور: ${error.code()}"
        return BUSINESS_ERRORS[code] ?: code
    }
    if (error is IOException) return "ارتباط برقرار نشد، لطفا از وصل بودن اینترنت مطمئن شوید"
    return error.message ?: "خطای نامشخص"
}
