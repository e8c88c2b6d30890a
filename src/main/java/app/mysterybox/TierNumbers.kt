package app.mysterybox

import kotlin.math.roundToInt

/** The editions of a box of editionsCount that a tier of this probability gets: 0.25 of 12 is 3. */
fun probabilityToEditions(probability: Float, editionsCount: Int): Int = (probability * editionsCount).roundToInt()

/** A tier's title, or "Tier n" (1-based) while it has none. */
fun prizeTierTitle(title: String?, index: Int): String = title.tierDisplayName(index)
