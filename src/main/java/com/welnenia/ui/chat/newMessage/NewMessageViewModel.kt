package com.welnenia.ui.chat.newMessage

import app.api.SearchApi
import app.ui.usersPicker.CommonUsersPickerViewModel
import app.state2.WelneniaStore

/**
 * New-message user picker built on [CommonUsersPickerViewModel].
 */
class NewMessageViewModel(
    appStateStore: WelneniaStore,
    searchApi: SearchApi,
) : CommonUsersPickerViewModel(appStateStore, searchApi)
