package app.state2

/** The sign-up stages, in the order the flow asks them. */
enum class SignUpField { HANDLE, EMAIL, PASSWORD, PROFILE_PIC }
