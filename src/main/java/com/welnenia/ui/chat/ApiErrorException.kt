/*
 * An exception type with no constructor arguments and no message or fields of its own.
 */
package com.welnenia.ui.chat

class ApiErrorException : Exception()
