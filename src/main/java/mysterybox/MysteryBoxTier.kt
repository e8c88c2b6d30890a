/*
 * Each tier gets a random UUID unless one is given; it is available only with a non-blank title
 * and a croppable module state.
 */
package mysterybox

import app.state2.ModuleState
import java.io.Serializable
import java.util.UUID

data class MysteryBoxTier(
    val uuid: String = UUID.randomUUID().toString(),
    val title: String?,
    val description: String?,
    val moduleState: ModuleState?,
) : Serializable {

    val available = !title.isNullOrBlank() && moduleState?.isCroppable == true
}
