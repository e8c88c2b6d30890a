/*
 * Pages the posts of one hashtag, taken from saved state. A single DiscoverPagingFetcher is the
 * Pager's remote mediator and also backs its paging source factory. It is registered with the
 * repository when the ViewModel is built and unregistered in onCleared.
 */
package com.welnenia.ui.hashtags.listing

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.discover.DiscoverPagingFetcher
import app.hashtags.HashtagRepository
import app.discover.PagingSourceFactoryRef

import app.explore.ui.ListItemUiModel

import app.minis.pagination.FetchAction

import app.pager.ModulePost

import androidx.paging.Pager
import androidx.paging.PagingConfig

class HashtagListingViewModel(
    savedStateHandle: SavedStateHandle,
    val hashtagPagerFactory: HashtagRepository
) : ViewModel() {

    /**
     * The !! throws during construction if the saved state has no "hashtag" entry.
     */
    val hashtag: String = savedStateHandle.get<String>("hashtag")!!
    /**
     * Only the exact string "true" gives true. A missing entry or any other string gives false.
     */
    val isMagicNftKeyword: Boolean =
        savedStateHandle.get<String>("isMagicNftKeyword") == "true"

    private val mediator = DiscoverPagingFetcher(
        hashtag,
        hashtagPagerFactory.api,
        hashtagPagerFactory.store
    ).also {
        hashtagPagerFactory.registerPagingMediator(it)
    }

    val pager: Pager<FetchAction, ListItemUiModel<ModulePost>> =
        Pager(
            PagingConfig(25),
            null,
            mediator,
            PagingSourceFactoryRef(mediator)
        )

    override fun onCleared() {
        super.onCleared()
        hashtagPagerFactory.unregisterPagingMediator(mediator)
    }
}
