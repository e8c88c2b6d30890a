/*
 * Wraps one Boolean LiveData, exposed as mutable and holding no value until first assigned.
 */
package app.editpost.compose

import androidx.lifecycle.MutableLiveData

class BooleanLiveState {
    private val mutableFlag = MutableLiveData<Boolean>()
    val flag: MutableLiveData<Boolean> = mutableFlag
}
