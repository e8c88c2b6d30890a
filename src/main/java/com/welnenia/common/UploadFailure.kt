/*
 * An Exception subclass that carries only the message passed to it.
 */
package com.welnenia.common

class UploadFailure(msg: String) : Exception(msg)
