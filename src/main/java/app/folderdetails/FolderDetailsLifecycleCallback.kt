package app.folderdetails

import com.welnenia.ui.folderDetails.FolderDetailsViewModel

class FolderDetailsLifecycleCallback(val viewModel: FolderDetailsViewModel) :
    androidx.compose.runtime.DisposableEffectResult {
    /**
     * Passes null to the view model's job, if one is set.
     */
    override fun dispose() {
        // job is read at call time, so a job set after construction is still reached.
        viewModel.job?.cancel()
    }
}
