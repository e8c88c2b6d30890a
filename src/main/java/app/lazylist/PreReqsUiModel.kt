package app.lazylist

import app.pager.ModulePost

/** What the pre-reqs screen shows: the NFT's title, its rules, and the NFTs the logged user owns. */
data class PreReqsUiModel(
    val nftTitle: String,
    val preReqsRules: PreReqsRulesUiModel,
    val assets: List<ModulePost>,
)
