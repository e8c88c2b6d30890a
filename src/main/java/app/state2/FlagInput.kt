package app.state2

/** A pending report: the same thing as [ReportAction]. */
typealias FlagInput = ReportAction
