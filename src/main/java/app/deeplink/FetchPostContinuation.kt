package app.deeplink

/**
 * Fetches the post named by [args] through the posts API.
 */
suspend fun fetchPostContinuation(deps: DeeplinkDependencies, args: PostDeeplinkArgs) = deps.postsApi.getPost(args.postId.uuid)
