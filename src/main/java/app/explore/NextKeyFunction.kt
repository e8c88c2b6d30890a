package app.explore

// Replaces the stored key with the one following currentKey.
class NextKeyFunction(val currentKey: ExploreKeys) : (ExploreKeys?) -> ExploreKeys {

    /**
     * The stored key p1 is ignored, so ExploreKeys(3) always becomes ExploreKeys(4), even when
     * nothing is stored.
     */
    override fun invoke(p1: ExploreKeys?): ExploreKeys {
        return ExploreKeys(currentKey.currentKey + 1)
    }
}
