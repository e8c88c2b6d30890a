/*
 * An Exception subclass with no message and no added state.
 */
package com.welnenia.infra.push

class FirebasePushTokenTaskCancelled : Exception()
