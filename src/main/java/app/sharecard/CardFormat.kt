package app.sharecard

enum class CardFormat(
    val label: String,
    val aspectRatio: Float,
) {
    /**
     * aspectRatio is width over height: 9/16 = 0.5625, 4/5 = 0.8.
     */
    Story(label = "Story (9:16)", aspectRatio = 0.5625f),
    Post(label = "Post (4:5)", aspectRatio = 0.8f),
}

/** The ratio a share card is drawn at. */
typealias ShareCardRatio = CardFormat
