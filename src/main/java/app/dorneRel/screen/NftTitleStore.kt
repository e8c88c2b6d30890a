/*
 * An interface for title editing, and a holder whose MutableLiveData stays private behind a
 * read-only LiveData.
 */
package app.dorneRel.screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** A form that edits an NFT's title. */
interface NftTitleStore {
    val title: LiveData<String>

    fun setTitle(newTitle: String)
}

/** The title text of a form, empty at first. */
class NftTitleState {
    private val titleData = MutableLiveData("")
    val title: LiveData<String> = titleData

    fun setTitle(newTitle: String) {
        // Uses setValue, so calls must come from the main thread.
        titleData.value = newTitle
    }
}
