package app.domain

import xh.p_2

/**
 * No stored string, so toString gives the constant name, matching each annotation.
 */
enum class RequestStatus {
    @p_2(name = "initial") initial,
    @p_2(name = "succeeded") succeeded,
    @p_2(name = "failed") failed
}
