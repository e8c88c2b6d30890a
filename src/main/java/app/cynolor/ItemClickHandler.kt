/*
 * Click action for a selection option. It picks a route from the option's kind and, when a route
 * exists, dispatches a NavigateTo action carrying it through the given dispatcher.
 */
package app.cynolor

import app.state2.ActionDispatcher
import app.lazylist.SelectionOption
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.NavigateTo
import app.state2.Action
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ItemClickHandler(
    private val item: SelectionOption,
    private val dispatcher: ActionDispatcher<Action, Action>,
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * A profile option opens that profile by its id. NoneOption yields null, so the ?.also step
     * never runs and the click does nothing.
     */
    override fun invoke() {
        // Both folder options lead to FolderDetails and both post options to CynoLor. The post
        // routes are given null as their second argument.
        when (item) {
            is SelectionOption.AnyOfMyNfts -> Route.Profile(ProfileIdentifier.ById(item.profileUUID))

            is SelectionOption.AnyOfFolder -> Route.FolderDetails(item.folderPublic.uuid)

            is SelectionOption.NoneOption -> null

            is SelectionOption.FolderPlaceholder -> Route.FolderDetails(item.folderId.asString)

            is SelectionOption.PostOption -> Route.CynoLor(item.nftCreationGalleryItem.postId, null)

            is SelectionOption.ByPostId -> Route.CynoLor(item.postId, null)
        }?.also { dispatcher.run { invoke(NavigateTo(it)) } }
    }
}
