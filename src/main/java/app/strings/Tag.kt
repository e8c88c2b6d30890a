/*
 * A null value appends the text null before the semicolon.
 */
package app.strings

/**
 * Appends one "key:value;" pair, as the user agent lists its device details.
 */
fun StringBuilder.tag(key: String, value: Any?) {
    append(key).append(':').append(value).append(';')
}
