package app.inbox

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import app.ui.common.Resource
import app.state2.WelneniaStore
import app.ui.common.createCallState
import livedata.StateFlowAdapter
import kotlin.math.min

class ChatListLoader(
    val repository: FetchChatsThunk,
    appStateStore: WelneniaStore,
    val resources: Resources
) {
    /**
     * The whole grouping is rebuilt on every app state emission.
     */
    private val groupedChats =
        StateFlowAdapter.asLiveData(appStateStore).map { state ->
            GroupedChats.factory.create(
                state.chatsState.chats,
                state,
                resources
            )
        }

    /**
     * This is the raw index from the UI. It may exceed the available tabs; for example, 3 with two
     * tabs is read as 1.
     */
    val subTabIndex = MutableLiveData(0)

    // The requested index is clamped to the sub tabs that currently exist
    val selectedSubTab =
        subTabIndex.switchMap { idx ->
            groupedChats.map { it.availableSubTabs.lastIndex }
                .map { min(idx, it) }
        }

    val querySource = MutableLiveData<String>("")
    /**
     * Starting with a value makes the first fetch run at once. Each new value starts another
     * fetch.
     */
    val refreshTrigger: MutableLiveData<Any?> = MutableLiveData<Any?>(Any())
    val sessionState: LiveData<Resource<Unit>> = refreshTrigger.switchMap {
        createCallState(
            { FetchChatsRunner(repository).run() },
            ChatListResponseHandler(repository)
        ).asLiveData()
    }
    val uiState = MediatorLiveData<CommunityUiModel>()

    /**
     * Any of the three sources republishes. The arguments not passed are read from the other
     * sources' current values.
     */
    init {
        uiState.addSource(groupedChats) { uiState.publish(gc = it) }
        uiState.addSource(querySource) { uiState.publish(query = it) }
        uiState.addSource(selectedSubTab) { uiState.publish(subTab = it) }
    }

    /**
     * Before any grouping arrives, an empty one is used, which offers only the Direct tab.
     */
    private fun MutableLiveData<CommunityUiModel>.publish(
        gc: GroupedChats = groupedChats.value ?: GroupedChats.factory.create(
            mapOf(),
            null,
            resources
        ),
        query: String = querySource.value ?: "",
        subTab: Int = selectedSubTab.value ?: 0
    ) {
        // An index past the tab list yields no tab and therefore an empty listing.
        val st = gc.availableSubTabs.getOrNull(subTab)
        val allItems = itemsFor(gc, st)
        val accumulator = ChatsListingItemAccumulator(st)
        for (item in allItems) {
            // Only chat items are matched against the query. The accumulator then rebuilds the
            // listing from the matches.
            if(item is InboxItem2.ChatItem && item.model.matches(query)) {
                accumulator.addItem(item)
            }
        }
        val filtered = accumulator.listItems()
        value =
            CommunityUiModel(
                items = filtered,
                availableSubTabs = gc.availableSubTabs,
                subTabBadgesMap =
                    gc.availableSubTabs.mapIndexed { idx, tab ->
                        idx to itemsFor(gc, tab).any { it is InboxItem2.ChatItem && !it.model.isRead }
                    }.toMap(),
            )
    }

    private fun itemsFor(gc: GroupedChats, st: SubTab?): List<InboxItem2> =
        when (st) {
            SubTab.Direct -> gc.direct
            SubTab.Collectors -> gc.collectors
            SubTab.Clubs -> gc.clubs
            null -> listOf()
        }

}
