/*
 * Renders a folder page from the view model's LiveData and paging flow, and runs a
 * transaction-listening job on viewModelScope while the page is composed. Until the folder header
 * arrives, only the fetch state is shown. After that, a LazyColumn shows the header, paired post
 * rows, transactions and the selected tab.
 */
package folderdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import app.explore.ui.ListItemUiModel
import app.folderdetails.FolderDetailsLazyColumnContent
import app.folderdetails.FolderDetailsLifecycleCallback
import app.folderdetails.PaddedComposedModifier
import app.folderdetails.StartListeningForNewTransactions
import app.state2.Locals
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.Resource
import app.ui.fetch.contentForState
import app.ui.toolbar.BackButton
import app.ui.toolbar.TopBarLayout
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.composed
import com.welnenia.ui.folderDetails.FolderDetailsViewModel
import kotlinx.coroutines.launch

/**
 * A folder's page: its header, its posts two to a row, and its transactions, which are polled
 * while the page is shown.
 */
@Composable
fun renderScreen(model: FolderDetailsViewModel = viewModel()) {
    val dispatcher = Locals.DispatcherLocal.current
    val details by model.folderDetailsState.observeAsState()
    val loadState by model.folderAssetsState.observeAsState(Resource.Empty)
    // Paged transactions collected as LazyPagingItems and handed to the list content.
    val transactions = model.folderTransactionsPagedFlow.flow.collectAsLazyPagingItems()
    // Kept as a State instead of a delegated value so the list content can read it.
    val selectedTab = model.selectedTab.observeAsState(0)
    // Polling runs only while the page is composed; leaving it cancels the job.
    DisposableEffect(model) {
        // The job is stored on the model so the disposal result built next can reach it. It runs
        // in viewModelScope, so composition alone does not cancel it.
        model.job = model.viewModelScope.launch { StartListeningForNewTransactions(model).run() }
        // Its value is this effect's disposal result.
        FolderDetailsLifecycleCallback(model)
    }
    Column(
        modifier = PaddedComposedModifier.apply(
            Modifier
                .fillMaxSize()
                .background(AppColors.screenBackground)
                .composed {
                    // Wrapped in composed because rememberInsetsPaddingValues must be called in
                    // composition, where it reads the current status-bar insets.
                    padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, applyTop = true))
                }
        )
    ) {
        val header = details?.wrapped
        TopBarLayout(
            { BackButton() },
            {},
            { Text(header?.folder?.title ?: "", style = AppTextStyles.smallPrimaryWeightText(AppColors.colorDeepGreen)) },
        )
        // Nothing else renders until the header is non-null, so a failed fetch shows only the
        // retry offered by contentForState.
        if (header == null) {
            // Until the folder and its creator are in the store, only the load state shows.
            contentForState(loadState, null, model::retryFetchingPosts, AppColors.colorDeepGreen) { _: Unit -> }
        } else {
            // Five posts give three rows, the last with a null right item. If posts is null, rows
            // is null.
            val rows = header.posts?.chunked(2)?.map { ListItemUiModel.SingleItemLeftToRightUiModel(it[0], it.getOrNull(1)) }
            LazyColumn(Modifier.fillMaxSize()) {
                // The helper returns a LazyListScope block, which is invoked on this column's
                // scope.
                FolderDetailsLazyColumnContent(loadState, rows, transactions, header, model, selectedTab, dispatcher).invoke(this)
            }
        }
    }
}
