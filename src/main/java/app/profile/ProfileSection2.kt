/*
 * Enumerates four profile sections, with ordinals in the order HEADER, FEATURED, LABEL, TABS.
 */
package app.profile

enum class ProfileSection2 {
    HEADER, FEATURED, LABEL, TABS
  }
