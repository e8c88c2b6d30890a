/*
 * Wraps one list-of-strings LiveData for tags, exposed as mutable and unset until assigned.
 */
package app.editpost.compose

import androidx.lifecycle.MutableLiveData

class TagListLiveState {
    private val mutableTags = MutableLiveData<List<String>>()
    val tags: MutableLiveData<List<String>> = mutableTags
}
