/*
 * Describes one slider entry as Gson reads it from JSON: an image, a link, click info and object
 * metadata, each key mapped by its annotation to a nullable property.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from renaming these properties, which Gson matches by reflection; every
 * property defaults to null, so a missing JSON key leaves its property null.
 */
@Keep
data class SliderResultItem(

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("clicked_by")
    val clickedBy: ClickedBy? = null,

    @SerializedName("__type")
    val type: String? = null,

    @SerializedName("link")
    val link: String? = null,

    @SerializedName("className")
    val className: String? = null,

    @SerializedName("objectId")
    val objectId: String? = null,

    @SerializedName("updatedAt")
    val updatedAt: String? = null,

    @SerializedName("send_data")
    val sendData: Boolean? = null
)
