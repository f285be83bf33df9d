package co.caldefen.driver.ui

import android.content.Context
import android.widget.Toast
import co.caldefen.driver.data.network.response.ResError
import com.google.gson.Gson
import retrofit2.HttpException
import java.io.IOException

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
 * The text to show for a failed call: the `error` (or `message`) of the server's error body
 * `{"code":…,"error":…}`, a connection message for network failures, else the exception message.
 */
fun responseErrorMessage(error: Throwable): String {
    if (error is HttpException) {
        val body = try {
            error.response()?.errorBody()?.string()
        } catch (e: IOException) {
            null
        }
        if (!body.isNullOrBlank()) {
            val parsed = try {
                Gson().fromJson(body, ResError::class.java)
            } catch (e: RuntimeException) {
                null
            }
            val text = parsed?.error ?: parsed?.message
            if (!text.isNullOrBlank()) return text
        }
        return "خطای سرور: ${error.code()}"
    }
    if (error is IOException) return "ارتباط برقرار نشد، لطفا از وصل بودن اینترنت مطمئن شوید"
    return error.message ?: "خطای نامشخص"
}
