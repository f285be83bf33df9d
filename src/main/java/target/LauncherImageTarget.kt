package target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target of the launcher logo: shows the loaded drawable in the logo view and, when it is
 * an animation, plays it.
 */
class LauncherImageTarget(view: ImageView) : DrawableImageViewTarget(view) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        if (resource is Animatable && !resource.isRunning) {
            resource.start()
        }
    }
}
