/*
 * Assembles a user-agent string from the app version, device build fields and the context's
 * display metrics, once per instance.
 */
package app.injection

import android.content.Context
import android.os.Build
import app.strings.tag

class UserAgent(
    context: Context,
    params: Params
) {

    /**
     * Built once at construction, so screen size and density are captured then. The string begins
     * "WelneNia/0.7.197/228(" with default params.
     */
    val userAgent: String = with(params) {
        buildString {
            append("WelneNia")
            append("/")
            append(versionName)
            append("/")
            append(versionCode)
            append("(")
            // The tags sit between the parentheses in this order, after the name, version name and
            // version code.
            tag("os", "Android")
            tag("sdkInt", sdkInt)
            tag("brand", brand)
            tag("model", model)
            tag("screenWidthPx", context.resources.displayMetrics.widthPixels)
            tag("screenHeightPx", context.resources.displayMetrics.heightPixels)
            tag("density", context.resources.displayMetrics.density)
            append(")")
        }
    }

    /**
     * Each default is evaluated when a Params is made without that argument, so the Build fields
     * come from the running device.
     */
    data class Params(
        val versionName: String = "0.7.197",
        val versionCode: Int = 228,
        val sdkInt: Int = Build.VERSION.SDK_INT,
        val brand: String = Build.BRAND,
        val model: String = Build.MODEL
    )
}
