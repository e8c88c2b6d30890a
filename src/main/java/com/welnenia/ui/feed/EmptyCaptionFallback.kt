/*
 * Defines an exception whose message names the post with an empty caption.
 */
package com.welnenia.ui.feed

class EmptyCaptionFallback(postId: String) :
    Exception("Empty caption happened for $postId")
