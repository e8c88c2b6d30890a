/*
 * An exception with no message or cause that holds no state of its own.
 */
package com.welnenia.ui.editModule

class PrematureNextOnEditModule() : Exception()
