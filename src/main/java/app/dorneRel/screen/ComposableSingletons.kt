/*
 * Holds the screen's two composable lambdas as shared instances: lambda1 wraps
 * EvviDexContentLambda and lambda2 wraps DorneRelTitleLambda.
 */
package app.dorneRel.screen

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
    var lambda1: ComposableLambda = composableLambdaInstance(-985536305, false, EvviDexContentLambda)

    var lambda2: ComposableLambda = composableLambdaInstance(-985535667, false, DorneRelTitleLambda)
}
