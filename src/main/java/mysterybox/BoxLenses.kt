/*
 * Composes NftApiLenses.tierQ with StateLens.boxLens into a single lens.
 */
package mysterybox

import app.state2.NftApiLenses
import app.state2.StateLens

object BoxLenses {

    val lens =
        NftApiLenses.tierQ
            .compose(StateLens.boxLens)

}
