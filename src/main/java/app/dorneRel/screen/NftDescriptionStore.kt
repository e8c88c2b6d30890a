/*
 * Pairs a description-editing interface with a holder whose MutableLiveData stays private behind a
 * read-only view.
 */
package app.dorneRel.screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** A form that edits an NFT's description (description2: its own getter name beside a price's description). */
interface NftDescriptionStore {
    val description2: LiveData<String>

    fun setDescription(newNftDescription: String)
}

/** The description text of a form, empty at first. */
class NftDescriptionState {
    /**
     * Private, so only setDescription writes to it; setting value must happen on the main thread.
     */
    private val descriptionData = MutableLiveData("")
    val description: LiveData<String> = descriptionData

    fun setDescription(newNftDescription: String) {
        descriptionData.value = newNftDescription
    }
}
