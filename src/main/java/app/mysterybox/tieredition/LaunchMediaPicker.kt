/*
 * Starts the launcher with image and video MIME wildcards, so files of either kind can be picked.
 */
package app.mysterybox.tieredition

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class LaunchMediaPicker(
    private val launcher: ManagedActivityResultLauncher<Array<String>, Uri?>,
) : () -> Unit {
    override fun invoke() {
        launcher.launch(arrayOf("image/*", "video/*"))
    }
}
