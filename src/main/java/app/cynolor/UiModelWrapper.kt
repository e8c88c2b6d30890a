/*
 * Generic pair holding a UI model alongside its fetch command.
 */
package app.cynolor

data class UiModelWrapper<T, T2>(
    val wrapped: T,
    val fetchCommand: T2,
)
