/*
 * Lists the reasons a validation can fail, from generic ones to length, strength and social-login
 * errors.
 */
package app.validation

// Define error types
enum class ValidationError {
    Unknown, Missing, MissingOrZero, Zero, Incorrect, Invalid, OutOfRange, Taken, NotFound, Unsupported,

    TooShort, TooLong, TooWeak,
    InvalidSocialAuthCode, MismatchedSocialToken, SocialIdentityLinkedToAnotherProfile;

    /**
     * The empty companion lets extensions be called as ValidationError.name.
     */
    companion object
}
