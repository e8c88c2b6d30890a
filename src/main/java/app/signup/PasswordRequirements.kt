package app.signup

/** The password rules of the server's config: a minimum length and minimum upper and lower case letters. */
data class PasswordRequirements(
    val minLength: Int,
    val minUpperCase: Int,
    val minLowerCase: Int,
)
