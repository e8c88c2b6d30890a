/*
 * Store-backed source keys: request a remote fetch, or read stored data.
 */
package app.minis.pagination

public enum class FetchAction {
    ScheduleFetching,
    GetFromStore
}
