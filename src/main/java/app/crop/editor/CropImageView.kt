/*
 * An image view that runs a callback after each draw and can be told to leave touch events
 * unhandled.
 */
package app.crop.editor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class CropImageView(context: Context) : SubsamplingScaleImageView(context) {
  var onDrawListener: (() -> Unit)? = null
  var handlesTouchEvents = true

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    onDrawListener?.invoke()
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Returning false leaves the event unconsumed, so the view's own pan and zoom gestures do not
    // run.
    return if (handlesTouchEvents) super.onTouchEvent(event) else false
  }
}
