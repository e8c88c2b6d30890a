/*
 * An exception type whose constructor requires a reason string argument.
 */
package com.welnenia.ui.createModule

class DidNotRetrieveVideoMetadata(reason: String) : Exception()
