package com.welnenia.ui.hashtags.preview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.hashtags.HashtagRepository
import app.discover.PagingSourceFactoryRef

import app.hashtag.Hashtag
import app.hashtag.HashtagContent

import app.minis.pagination.FetchAction

import app.state2.WelneniaStore
import app.state2.EntityId

import androidx.paging.Pager
import androidx.paging.PagingConfig

class HashtagPreviewViewModel(
    store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    val hashtagPagerFactory: HashtagRepository
) :
    ViewModel() {

    /**
     * Both arguments are required; a missing one throws at construction.
     */
    val hashtag = savedStateHandle.get<String>("hashtag")!!

    val postId = savedStateHandle.get<String>("postId")!!

    // -1 when the post is not among the loaded items, null when nothing is loaded
    val initialIndex: Int? = run {
        // Read once from the current store snapshot, so later store updates never change
        // initialIndex.
        val hashtagState: HashtagContent? = store.state.appData.hashtags[Hashtag(hashtag)]
        val itemsIds = hashtagState?.itemIds
        if (hashtagState != null && itemsIds != null) {
            val index = itemsIds.indexOfFirst { it.uuid == postId }
            return@run index
        }
        null
    }

    /**
     * Pages of 25, and the same prepared source serves as both mediator and paging source factory.
     */
    val pager: Pager<FetchAction, EntityId> = hashtagPagerFactory.preparePreviewDataSource(
        hashtag
    ).let {
        Pager(
            PagingConfig(25),
            null,
            it,
            PagingSourceFactoryRef(it)
        )
    }
}
