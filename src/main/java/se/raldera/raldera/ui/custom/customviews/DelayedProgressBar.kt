package se.raldera.raldera.ui.custom.customviews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A [ProgressBar] that applies every visibility change after a one second delay.
 */
class DelayedProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {

    override fun setVisibility(visibility: Int) {
        // Shows and hides are both delayed. Each call posts its own one-second task on the main
        // thread, so changes apply in call order, each a second late.
        Handler(Looper.getMainLooper()).postDelayed({  super.setVisibility(visibility) }, 1000)
    }
}
