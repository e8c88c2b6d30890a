/*
 * Lists the inbox sub-tabs; their enum names become the tab row labels.
 */
package app.inbox

enum class SubTab {
    Direct,
    Collectors,
    Clubs,
}
