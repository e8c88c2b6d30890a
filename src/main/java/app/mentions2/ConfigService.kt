/*
 * Bundles the store and config API used by the config-fetch classes.
 */
package app.mentions2

import app.api.ConfigApi
import app.state2.WelneniaStore

class ConfigService(
    val store: WelneniaStore,
    val publicApi: ConfigApi,
)
