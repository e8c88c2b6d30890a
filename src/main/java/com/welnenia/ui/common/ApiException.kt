/*
 * An exception whose message property returns the string given at construction.
 */
package com.welnenia.ui.common

class ApiException(override val message: String) : Exception()
