/*
 * Builds the display model of a draft's pre-req rules from the rules in the state, using store
 * objects in place of ids where it can. The first rule's "any of my NFTs" condition is mirrored by
 * RemoveOptionAction, which counts the options the same way, so the two have to change together.
 */
package app.lazylist

import app.state2.AppState

/**
 * The pre-req rules of a draft as the screens show them: one entry per rule, each the options a
 * collector may hold to meet it.
 */
data class PreReqsRulesUiModel(
    val items: List<PreReqRuleUiModel>
) {
    companion object {
        /**
         * Only forwards to from.
         */
        fun fromRules(
            rules: StatePreReqsRules,
            appState: AppState,
            loggedInUserId: String?,
            isEditingExistingPost: Boolean
        ): PreReqsRulesUiModel = from(rules, appState, loggedInUserId, isEditingExistingPost)

        /**
         * A folder already in the store shows as itself, otherwise by its id; posts show by their
         * id. "Any of my NFTs" leads the first rule while it is selected and a user is logged in.
         */
        fun from(
            rules: StatePreReqsRules,
            state: AppState,
            loggedUserId: String?,
            isEditingExistingPost: Boolean
        ): PreReqsRulesUiModel = PreReqsRulesUiModel(
            rules.stateRulesList.mapIndexed { index, rule ->
                val options = rule.requirements.map { item ->
                    when (item) {
                        is PreReqItem.PostItem -> SelectionOption.PostPlaceholder(item.postId, null)
                        is PreReqItem.AnyOfFolder -> state.appData.folders[item.folderId]
                            ?.let { SelectionOption.AnyOfFolder(it, null) }
                            ?: SelectionOption.FolderPlaceholder(item.folderId, null)
                        PreReqItem.NoneItem -> SelectionOption.NoneOption
                    }
                }
                // These are the three conditions RemoveOptionAction tests before it shifts its
                // option index; if one side changes without the other, removal hits the wrong
                // option.
                val anyOfMine = if (index == 0 && rules.isAnyNftSelected && loggedUserId != null) {
                    // The avatar is null when the logged user's profile is not in the store.
                    listOf(SelectionOption.AnyOfMyNfts(state.appData.profiles[loggedUserId]?.getAssetUrl(), loggedUserId, null))
                } else {
                    emptyList()
                }
                // The key is the rule's position, "0", "1" and so on, so dropping a rule renumbers
                // the ones after it. Example: with any selected and user u, the rules [[post p,
                // folder f not stored], [none]] give rule "0" = any-of-mine, post p, placeholder
                // for f, and rule "1" = the none option.
                PreReqRuleUiModel(index.toString(), anyOfMine + options)
            }
        )
    }
}

/** One rule: uuid keys it in lists. */
data class PreReqRuleUiModel(
    val uuid: String,
    val items: List<SelectionOption>
) {
    /** The options of the rule, as the NFT page's pre-reqs section names them. */
    val options: List<SelectionOption> get() = items
}
