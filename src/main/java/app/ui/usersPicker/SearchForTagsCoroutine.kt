/*
 * Calls searchApi.search with the given text and the fixed second argument "normal".
 */
package app.ui.usersPicker

import app.api.SearchApi

suspend fun searchForTags(searchApi: SearchApi, searchText: String) = searchApi.search(searchText, "normal")
