/*
 * Creates one ProfileTimelineLoader for a given profile identifier, by id or by handle.
 */
package app.profile

import app.navigation.routes.ProfileIdentifier

/** Builds the loader of another user's profile; AppComponent gives each ProfileViewModel one. */
interface ProfileTimelineLoaderFactory {
    fun create(profileIdentifier: ProfileIdentifier): ProfileTimelineLoader
}
