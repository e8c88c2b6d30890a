/*
 * Supplies randomness by fetching the current thread's ThreadLocalRandom on every call instead of
 * storing one.
 */
package random.source

import random.RandomAdapter
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * [RandomAdapter] backed by the current thread's [ThreadLocalRandom].
 */
public class ThreadLocalRandomSource : RandomAdapter() {
    public override fun random(): Random {
        return ThreadLocalRandom.current()
    }

    override fun nextPositiveLong(): Long {
        // The upper bound is exclusive, so results run from 0 up to Long.MAX_VALUE minus one.
        return ThreadLocalRandom.current().nextLong(0, Long.MAX_VALUE)
    }
}
