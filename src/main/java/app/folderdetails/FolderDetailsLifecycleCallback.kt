package app.folderdetails

import com.welnenia.ui.folderDetails.FolderDetailsViewModel

class FolderDetailsLifecycleCallback(val viewModel: FolderDetailsViewModel) :
    f1.a0_2 {
    /**
     * Passes null to the view model's job, if one is set.
     */
    override fun a() {
        // job is read at call time, so a job set after construction is still reached.
        viewModel.job?.a(null)
    }
}
