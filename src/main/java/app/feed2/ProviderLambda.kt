/*
 * Each call returns AssetsState.create applied to the post mode's state and the assets.
 */
package app.feed2

class ProviderLambda(private val parent: FeedItemState) : Function0<Any> {
    override fun invoke(): Any {
        return AssetsState.create(parent.post.mode.state(), parent.assets)
    }
}
