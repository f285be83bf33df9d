/*
 * Holds an app update record read from JSON by Gson: version name and code, title, message,
 * download link and two force flags, plus object metadata, all as nullable properties.
 */
package co.caldefen.driver.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each annotation targets the backing field, which is where Gson reads it, and Keep preserves
 * these names under shrinking; an absent key such as is_force_force leaves its Boolean null rather
 * than false.
 */
@Keep
data class UpdateResult(

    @field:SerializedName("createdAt")
    val createdAt: String? = null,

    @field:SerializedName("version_name")
    val versionName: String? = null,

    @field:SerializedName("is_force")
    val isForce: Boolean? = null,

    @field:SerializedName("d_link")
    val dLink: String? = null,

    @field:SerializedName("__type")
    val type: String? = null,

    @field:SerializedName("is_force_force")
    val isForceForce: Boolean? = null,

    @field:SerializedName("className")
    val className: String? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("vcode")
    val vcode: Int? = null,

    @field:SerializedName("objectId")
    val objectId: String? = null,

    @field:SerializedName("updatedAt")
    val updatedAt: String? = null
)
