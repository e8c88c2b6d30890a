/*
 * Adapts an ActionModeCallback to the platform ActionMode.Callback2. Menu creation and item clicks
 * are forwarded, and the callback's rectangle is supplied as the floating toolbar's content area.
 */
package app.ui.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

internal class ActionModeCallback2Adapter(
  private val callback: ActionModeCallback,
) : ActionMode.Callback2() {

  override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
    callback.onCreateActionMode(mode, menu)
    // Returns true whatever the callback does, so the action mode is always started.
    return true
  }

  override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
    // The menu is never updated after creation.
    return false
  }

  override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
    return callback.onActionItemClicked(mode, item)
  }

  override fun onDestroyActionMode(mode: ActionMode?) {
    // Nothing to clean up.
  }

  override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
    val rect = callback.contentRect
    // Float edges are truncated to ints, e.g. a left of 10.7 becomes 10; a null outRect is left
    // unset.
    outRect?.set(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
  }
}
