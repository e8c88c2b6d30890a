/*
 * Invoking this action hands the launcher to requestStoragePermission. Only the onGranted path
 * shares the fixed bitmap with the title, under a file name created at that moment.
 */
package app.sharecard

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import sharecard.requestStoragePermission
import sharecard.shareBitmap

class ShareCardAction(
    val context: Context,
    val launcher: ManagedActivityResultLauncher<String, Boolean>,
    val bitmap: Bitmap,
    val title: String,
) : () -> Unit {
    override fun invoke() {
        requestStoragePermission(
            context = context,
            permissionLauncher = launcher,
            onGranted = {
                shareBitmap(bitmap, createFileName(), title, context)
            },
        )
    }
}
