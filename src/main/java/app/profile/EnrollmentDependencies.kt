/*
 * Builds the NFT-creator enrollment call state by handing this holder, with its store and API, to
 * both the coroutine and the click action.
 */
package app.profile

import app.api.FeatureApi
import app.state2.WelneniaStore
import app.ui.common.createCallState

/**
 * Enrolls the logged user as an NFT creator; a success marks the enrollment in the store.
 */
class EnrollmentDependencies(
    val store: WelneniaStore,
    val enrollApi: FeatureApi
) {
    fun enrollIntoNft() = createCallState(EnrollIntoNftCoroutine(this), ProfileEnrollClickAction(this))
}
