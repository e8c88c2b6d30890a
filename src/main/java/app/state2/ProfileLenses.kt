/*
 * Lenses that, composed, reach from the app state through the cached profiles to one profile's
 * follow lists and counts.
 */
package app.state2

import app.collections.KeyedMap
import arrow.core.Option
import arrow.core.toOption
import arrow.optics.Lens
import arrow.optics.Optional

/** The lenses of the follow and unfollow actions (from the state down to one cached profile's follow lists) and of closing the global drawer. */
val AppState.FACTORY.appData: Lens<AppState, AppData>
    get() = Lens(get = { it.appData }, set = { state, appData -> state.copy(appData = appData) })

/**
 * Setting replaces the whole map of cached profiles, keyed by the id strings that profileAt looks
 * up.
 */
val AppData.Companion.profiles: Lens<AppData, KeyedMap<String, ProfileData>>
    get() = Lens(get = { it.profiles }, set = { appData, profiles -> appData.copy(profiles = profiles) })

/** The profile cached under [id]; setting None drops it. */
fun profileAt(id: String): Lens<KeyedMap<String, ProfileData>, Option<ProfileData>> =
    Lens(get = { Option.fromNullable(it[id]) }, set = { profiles, entry -> entry.fold({ profiles.remove(id) }, { profiles.put(id, it) }) })

/**
 * A null list reads as empty, so a modify writes a real list where null was.
 */
val UiProfilePublic.Companion.followees: Lens<UiProfilePublic, List<UiProfileNano>>
    get() = Lens(get = { it.followees.orEmpty() }, set = { profile, list -> profile.copy(followees = list) })

/**
 * Same rule as followees, for the followers list.
 */
val UiProfilePublic.Companion.followers: Lens<UiProfilePublic, List<UiProfileNano>>
    get() = Lens(get = { it.followers.orEmpty() }, set = { profile, list -> profile.copy(followers = list) })

/**
 * A null count reads as 0, so a +1 modify on a null count stores 1.
 */
val UiProfilePublic.Companion.followeesCount: Lens<UiProfilePublic, Int>
    get() = Lens(get = { it.followeeCount ?: 0 }, set = { profile, count -> profile.copy(followeeCount = count) })

/**
 * Same null-as-0 rule, for followerCount.
 */
val UiProfilePublic.Companion.followersCount: Lens<UiProfilePublic, Int>
    get() = Lens(get = { it.followerCount ?: 0 }, set = { profile, count -> profile.copy(followerCount = count) })
