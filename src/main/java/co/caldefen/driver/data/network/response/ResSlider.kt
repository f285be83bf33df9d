/*
 * Maps the JSON "result" array to the sliderResult list of SliderResultItem entries.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResSlider(
    @SerializedName("result")
    val sliderResult: List<SliderResultItem>? = null,
)
