/*
 * Parcelable post-menu entries for NFT posts, each rendering one ActionButton whose click gets a
 * dispatcher. The navigation entries send EnrollSheetReducer and a ScreenReducer together in one
 * ActionSequence. Unlisting calls the feed item view model, and UnlistNftAction is the store
 * change for an unlist. The download entry hands the file to the system download manager.
 */
package app.state2

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.lanrolio.NftDownloadAction
import app.navigation.routes.Route
import app.profile.EnrollSheetReducer
import com.welnenia.ui.feed.FeedItemViewModel
import kotlinx.parcelize.Parcelize

/** Post menu entry of an NFT post's author: opens the post's NFT editor (Route.DorneRel). */
@Parcelize
data class DorneRelMenuItem(val postId: EntityId.PostId) : RenderableParcel {
    @Composable
    override fun render() {
        // EnrollSheetReducer comes before the ScreenReducer in the sequence; the route carries the
        // post's uuid.
        ActionButton(ConfirmActionStyle.Regular, onClick = {
            it.dispatch(ActionSequence(listOf(EnrollSheetReducer, ScreenReducer(Route.DorneRel(postId.uuid), false))))
        }, "Edit NFT")
    }
}

/** Post menu entry of an edition's owner: opens the resale screen of that edition. */
@Parcelize
data class ResellMenuItem(val nftId: NftId) : RenderableParcel {
    @Composable
    override fun render() {
        // The resale route takes the edition id in its string form.
        ActionButton(ConfirmActionStyle.Regular, onClick = {
            it.dispatch(ActionSequence(listOf(EnrollSheetReducer, ScreenReducer(Route.NftResell(nftId.asString), false))))
        }, "Resell")
    }
}

/** Post menu entry of an owner whose edition is listed: takes the listing down at the server. */
@Parcelize
data class UnlistMenuItem(val nftId: NftId) : RenderableParcel {
    @Composable
    override fun render() {
        // viewModel() is a composable call, so the model is fetched during composition and
        // captured by the click lambda.
        val model: FeedItemViewModel = viewModel()
        ActionButton(ConfirmActionStyle.Destructive, onClick = {
            it.dispatch(EnrollSheetReducer)
            model.unlist(nftId)
        }, "Unlist")
    }
}

/** Marks the edition as no longer listed in the store, once the server has unlisted it. */
class UnlistNftAction(private val nftId: NftId) : Action {
    /**
     * Every NFT the lens yields gets isListed false and keeps its other fields; the lens is keyed
     * by the id's string form.
     */
    override fun apply(state: AppState, reducer: app.injection.AppStateMiddleware): AppState =
        NftApiLenses.nftLens(nftId.asString).modify(state) { it.map { nft -> nft.copy(isListed = false) } }
}

/**
 * Post menu entry of an edition's owner: downloads the NFT's file with the system's download
 * manager; the app's downloads receiver notifies when it completes.
 */
@Parcelize
data class NftDownloadMenuItem(val title: String, val downloadUrl: String) : RenderableParcel {
    /**
     * Builds the item from an NftDownloadAction's title and URL.
     */
    constructor(action: NftDownloadAction) : this(action.title, action.downloadUrl)

    @Composable
    override fun render() {
        // Both are composition locals, read here because the click lambda runs outside
        // composition.
        val context = LocalContext.current
        val downloads = Locals.DownloadsPersistenceLocal.current
        // The title is both the notification text and the file name under the public Downloads
        // directory; the id that enqueue returns is kept in downloads.items.
        ActionButton(ConfirmActionStyle.Regular, onClick = {
            val request = DownloadManager.Request(Uri.parse(downloadUrl))
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title)
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloads.items.add(manager.enqueue(request))
            it.dispatch(EnrollSheetReducer)
        }, "Download")
    }
}
