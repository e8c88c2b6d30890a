package app.domain

/**
 * Three urgency levels. The empty companion object is a target for extension members.
 */
enum class UrgencyLevel {
    NoNeed,
    Soon,
    Immediately;

    companion object;
}
