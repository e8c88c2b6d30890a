/*
 * The owner-side hooks that a text selection's action mode calls.
 */
package app.ui.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

/**
 * What a text selection's action mode asks of its owner: the menu, the clicked item and where the
 * selection is.
 */
internal interface ActionModeCallback {
    val contentRect: Rect

    /**
     * Returning true lets the mode start, as in ActionMode.Callback.
     */
    fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean

    /**
     * Returns true when the click was handled.
     */
    fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean
}
