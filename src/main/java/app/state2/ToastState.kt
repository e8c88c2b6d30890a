package app.state2

/** The toast the shell shows. */
typealias ToastState = WelneniaToast
