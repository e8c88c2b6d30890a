/*
 * Adds steps to RunningApp that act on Compose semantics nodes as a user would: paging the feed,
 * tapping in a dialog window, tapping the topmost or overlaying control, and cancelling the
 * payment sheet. Each step invokes a node's semantics action directly rather than touching the
 * screen, then calls idle so the app settles before the next step.
 */
package app.cynolor

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.toolbar.composeRoot
import com.stripe.android.paymentsheet.PaymentSheetResult
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.RunningApp

/**
 * Lists a node and all of its descendants, parent first.
 */
private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/** Pages the home feed (the longest list shown) down, one post at a time, until [text] shows. */
fun RunningApp.scrollFeedTo(text: String) {
    // page starts at 1 and moves on only after a scroll that worked, so each pass advances one
    // post. The loop stops after 30 seconds even if text never showed, and node then looks for it
    // either way.
    var page = 1
    val end = System.currentTimeMillis() + 30_000
    while (texts().none { text in it } && System.currentTimeMillis() < end) {
        val pager = nodes()
            .filter { SemanticsActions.ScrollToIndex in it.config && it.boundsInRoot.height > 0 }
            .maxByOrNull { it.config[SemanticsProperties.CollectionInfo].rowCount }
        if (pager != null && runCatching { pager.config[SemanticsActions.ScrollToIndex].action!!.invoke(page) }.isSuccess) page++
        idle()
    }
    node(text)
}

/** Taps the control showing [text] in the dialog window on top (a Compose Dialog has its own window). */
fun RunningApp.clickInDialog(text: String) {
    waitUntil("no dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
    val nodes = composeRoot(ShadowDialog.getLatestDialog().window!!.decorView).semanticsOwner.rootSemanticsNode.all()
    val node = nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
    // The text node itself may not be clickable, so the nearest ancestor with OnClick is tapped.
    val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
    clickable.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** Taps the topmost control showing [text] (a full-screen page is drawn over the tab that opened it). */
fun RunningApp.clickTopmost(text: String) {
    node(text)
    // last picks the match that comes latest in nodes(), which is taken to be the one drawn on
    // top.
    val node = nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
    generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** Taps the smallest control without text drawn over [text]: the overlay of a card, which opens what the card shows. */
fun RunningApp.clickOver(text: String) {
    val shown = node(text).boundsInRoot.center
    // Among clickable nodes without text whose bounds contain the text's centre, the smallest by
    // area is the overlay closest to that text.
    nodes().filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && it.boundsInRoot.contains(shown) }
        .minBy { it.boundsInRoot.width * it.boundsInRoot.height }
        .config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** Answers the payment sheet that the app started as its user would by closing it: cancelled. */
fun RunningApp.cancelPaymentSheet() {
    waitUntil("no payment sheet") { shadowOf(activity).peekNextStartedActivityForResult() != null }
    val sheet = shadowOf(activity).nextStartedActivityForResult
    // The sheet's own result type is internal to the library: built the way its activity builds it.
    val result = Class.forName("com.stripe.android.paymentsheet.PaymentSheetContract\$Result")
        .getConstructor(PaymentSheetResult::class.java).newInstance(PaymentSheetResult.Canceled) as Parcelable
    // RESULT_CANCELED, with the Canceled result in the extra the library reads, is what the app
    // gets back when a user closes the sheet.
    shadowOf(activity).receiveResult(sheet.intent, Activity.RESULT_CANCELED,
        Intent().putExtra("com.stripe.android.paymentsheet.PaymentSheetContract.extra_result", result))
    idle()
}
