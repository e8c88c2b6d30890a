/*
 * Contract for an NFT enrollment prompt: its observable visibility, starting the enrollment and
 * hiding the prompt.
 */
package app.profile

import androidx.lifecycle.LiveData

public interface HandlesNFTEnrollment {
    public val state: LiveData<PromptVisibility>
    public fun doEnroll()
    public fun hide()
}
