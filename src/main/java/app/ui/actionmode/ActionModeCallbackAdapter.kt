/*
 * Adapts an ActionModeCallback to the platform ActionMode.Callback, forwarding menu creation and
 * item clicks.
 */
package app.ui.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

internal class ActionModeCallbackAdapter(
  private val callback: ActionModeCallback,
) : ActionMode.Callback {

  override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
    callback.onCreateActionMode(mode, menu)
    // Returns true whatever the callback does, so the action mode always starts.
    return true
  }

  override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
    // The menu is never updated after creation.
    return false
  }

  override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
    // The callback's result decides whether the click counts as handled.
    return callback.onActionItemClicked(mode, item)
  }

  override fun onDestroyActionMode(mode: ActionMode?) {
    // Nothing to clean up.
  }
}
