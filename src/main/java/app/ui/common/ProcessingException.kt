/*
 * A Throwable that carries its text in errorMessage; its standard message stays null.
 */
package app.ui.common

class ProcessingException(val errorMessage: String) : Throwable()
