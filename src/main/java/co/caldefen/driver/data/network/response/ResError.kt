/*
 * Carries the code, error and message fields Gson reads from an error response body.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Objects

@Keep
data class ResError(
	@field:SerializedName("code")
	val code: Int? = null,
	@field:SerializedName("error")
	val error: String? = null,
	@field:SerializedName("message")
	val message: String? = null
) {
	/**
	 * Hashes the same three properties the generated equals compares, so equal instances keep
	 * equal hashes; Objects.hash accepts null values.
	 */
	override fun hashCode(): Int {
		return Objects.hash(code, error, message)
	}
}
