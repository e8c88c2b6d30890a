/*
 * Both enums name the same two targets, one for times and one for dates.
 */
package app.state2

/**
 * The settings that a [Screen.TimePicker] or [Screen.DatePicker] writes its pick into: the NFT
 * schedule draft or the mystery box settings, both a TabSource. Stored in a parcel by name.
 */
enum class TimePickerLens {
    Schedule,
    MysteryBox,
}

enum class DatePickerLens {
    Schedule,
    MysteryBox,
}
