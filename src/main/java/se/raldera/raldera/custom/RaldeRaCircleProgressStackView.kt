/*
 * Stacks three circular progress rings from one inflated layout and moves between them with fade
 * animations. animateInnerRing resets the tertiary ring and hands off from the primary ring to the
 * secondary; animateMiddleRing then hands off from the secondary to the tertiary. Every hand-off
 * and reset is posted to a new Handler on the calling thread's looper, so it runs later from the
 * message queue and not inside the call.
 */
package se.raldera.raldera.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.budiyev.android.circularprogressbar.CircularProgressBar

import se.raldera.raldera.R
import se.raldera.raldera.binding.ProgressRingsBinding

class RaldeRaCircleProgressStackView constructor(context: Context,
    attrs: AttributeSet) : FrameLayout(context, attrs) {

      private val animationDuration = 400L
      private val binding: ProgressRingsBinding

      init {
        // Passing true attaches the inflated rings as children of this FrameLayout, and the
        // binding gives typed access to them.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.raldera_circle_progress_stack_view, this, true
        ) as ProgressRingsBinding
      }

      // Fades the current bar out, completes it, then fades it and the next bar in.
      private fun crossFadeBars(
          currentBar: CircularProgressBar, stackView: RaldeRaCircleProgressStackView,
          nextBar: CircularProgressBar) {
        currentBar.animate()
            .alpha(0.0f)
            .setDuration(stackView.animationDuration)
            .setListener(object : AnimatorListenerAdapter() {
              override fun onAnimationEnd(animation: Animator) {
                currentBar.setAnimateProgress(true)
                currentBar.setIndeterminate(false)
                // Clearing the listener keeps this callback from running again when the bar's
                // fade-in ends.
                currentBar.animate().alpha(1.0f).setListener(null)
                currentBar.setProgress(100f)

                nextBar.animate()
                    .alpha(1.0f)
                    .setDuration(stackView.animationDuration)
                    .setListener(null)
              }
            })
      }

      private fun animateBars(currentBar: CircularProgressBar, nextBar: CircularProgressBar) {
        Handler().post { crossFadeBars(currentBar, this, nextBar) }
      }

      private fun setInactive(progressBar: CircularProgressBar) {
        Handler().post {
          progressBar.setAlpha(
              0.0f)
          progressBar.setProgress(0F)
        }
      }

      fun animateInnerRing() {
        // Both steps are posted with the reset first, so the tertiary ring is already transparent
        // and empty before the primary ring starts fading.
        setInactive(binding.tertiaryRing)
        animateBars(binding.primaryRing, binding.secondaryRing)
      }

      fun animateMiddleRing() {
        animateBars(binding.secondaryRing, binding.tertiaryRing)
      }

      fun setMiddleProgress(progress: Float) {
        binding.secondaryRing.progress = progress
      }
    }
