/*
 * Two colour constants for input fields, both taken from AppColors2.
 */
package app.ui.common

/** Text fields on the logged-out screens: a faint white fill and a half-white placeholder under white text. */
val colorInputBackground = AppColors2.White10
val colorPlaceholder = AppColors2.White50
