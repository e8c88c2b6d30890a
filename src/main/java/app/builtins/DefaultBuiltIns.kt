/*
 * Singleton built-ins, lock-backed and initialized as non-fallback on first access.
 */
package app.builtins

import lock.LockBasedStateFactory

object DefaultBuiltIns : BuiltIns(LockBasedStateFactory("DefaultBuiltIns")) {

    init {
        initialize(isFallback = false)
    }

}
