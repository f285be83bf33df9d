/*
 * Backs one RecyclerView with three replaceable lists and chooses rows by kind. In kind 1 only the
 * comments count; in any other kind the sliders fill the first positions and the services follow
 * them. Each setter replaces its list and redraws everything, and onBindViewHolder maps a position
 * back to its list through getItemViewType.
 */
package co.caldefen.driver.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import co.caldefen.driver.R
import co.caldefen.driver.data.network.response.DriverServicesResultItem
import co.caldefen.driver.data.network.response.ResComment
import co.caldefen.driver.data.network.response.SliderResultItem
import com.bumptech.glide.Glide

/**
 * The small lists of the new screens. [kind] 0: the home grid of the load search, banners
 * (item_ads, from get_main_slider_details) then driver-service shortcuts (item_driver_services,
 * from get_applications_list), each opening its link; [kind] 1: the comments of a load
 * (item_comment).
 */
class SmallListAdapter(private val kind: Int) : RecyclerView.Adapter<SmallListAdapter.Holder>() {

    /**
     * The three lists are never merged; in kind 0, positions are counted over the sliders first,
     * then the services.
     */
    private val sliders = ArrayList<SliderResultItem>()
    private val services = ArrayList<DriverServicesResultItem>()
    private val comments = ArrayList<ResComment>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Replaces the whole list and redraws every row, so an empty list clears that section.
     */
    fun setSliders(list: List<SliderResultItem>) {
        sliders.clear()
        sliders.addAll(list)
        notifyDataSetChanged()
    }

    fun setServices(list: List<DriverServicesResultItem>) {
        services.clear()
        services.addAll(list)
        notifyDataSetChanged()
    }

    fun setComments(list: List<ResComment>) {
        comments.clear()
        comments.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Example with 2 sliders and 3 services: positions 0 and 1 are sliders, and positions 2 to 4
     * are services.
     */
    override fun getItemViewType(position: Int): Int = when {
        kind == 1 -> TYPE_COMMENT
        position < sliders.size -> TYPE_SLIDER
        else -> TYPE_SERVICE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = when (viewType) {
            TYPE_COMMENT -> R.layout.item_comment
            TYPE_SLIDER -> R.layout.item_ads
            else -> R.layout.item_driver_services
        }
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        when (getItemViewType(position)) {
            TYPE_COMMENT -> {
                val comment = comments[position]
                view.findViewById<TextView>(R.id.tv_item_comment_name).text = comment.driverName
                view.findViewById<TextView>(R.id.tv_item_comment_message).text = comment.message
                // A missing star count shows as 0.
                view.findViewById<RatingBar>(R.id.rb_item_comment_stars).rating = (comment.stars ?: 0.0).toFloat()
                view.findViewById<TextView>(R.id.tv_item_comment_date).text = Texts.ago(comment.createdAt)
            }
            TYPE_SLIDER -> {
                val slider = sliders[position]
                loadImage(view.findViewById(R.id.img_item_ads), fileUrl(slider.image))
                view.setOnClickListener { openLink(it.context, slider.link) }
            }
            else -> {
                // Subtracts the banners in front: with 2 sliders, position 3 is services[1].
                val service = services[position - sliders.size]
                view.findViewById<TextView>(R.id.tv_item_driver_service_title).text = service.title
                loadImage(view.findViewById(R.id.img_item_driver_service), service.image?.url)
                view.setOnClickListener { openLink(it.context, service.url) }
            }
        }
    }

    /**
     * In kind 1 the sliders and services are not counted, and in other kinds the comments are not.
     */
    override fun getItemCount(): Int = if (kind == 1) comments.size else sliders.size + services.size

    /**
     * A blank URL sets the logo, which also clears the image of a recycled row; Glide.with(target)
     * ties the request to the lifecycle of the view's host.
     */
    private fun loadImage(target: ImageView, url: String?) {
        if (url.isNullOrBlank()) {
            target.setImageResource(R.drawable.ic_caldefen_logo)
        } else {
            Glide.with(target).load(url).into(target)
        }
    }

    private fun openLink(context: Context, link: String?) {
        // With a blank link, the click does nothing.
        if (link.isNullOrBlank()) return
        try {
            CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(link))
        } catch (e: ActivityNotFoundException) {
            // If no app can open the link, the link text itself is shown in a toast.
            Toast.makeText(context, link, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val TYPE_SLIDER = 0
        const val TYPE_SERVICE = 1
        const val TYPE_COMMENT = 2

        /** A banner image is a file name of the Parse file host, or already a URL. */
        @JvmStatic
        fun fileUrl(image: String?): String? = when {
            // A blank name gives null, so loadImage shows the logo.
            image.isNullOrBlank() -> null
            // Values starting with http, which includes https, are used as is; otherwise leading
            // slashes are trimmed and the name is appended to the file host prefix, e.g. "/a.png"
            // gives the prefix plus "a.png".
            image.startsWith("http") -> image
            else -> "https://parse.example/parse/files/YOUR_PARSE_APP_ID/" + image.trimStart('/')
        }
    }
}
