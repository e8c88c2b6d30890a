/*
 * Reads an ApiError from JSON with its generated Moshi adapter. It then checks that the error
 * survives a JSON round trip and a Parcel round trip unchanged.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiErrorJsonTest {
    private val adapter = Moshi.Builder().build().adapter(ApiError::class.java)

    @Test
    fun errorBodyIsReadWrittenAndParcelledByItsOwnAdapter() {
        // The unknown extra key is skipped, and field_msg fills fieldMessage.
        val error = adapter.fromJson("""{"error":"bad_login","field_msg":"Wrong password","token":"t1","extra":1}""")!!
        assertTrue(adapter.toString().startsWith("GeneratedJsonAdapter(ApiError)"))
        assertEquals(ApiError(error = "bad_login", fieldMessage = "Wrong password", token = "t1"), error)
        // When fieldMessage is the only message set, displayMessage gives it.
        assertEquals("Wrong password", error.displayMessage)
        assertEquals(error, adapter.fromJson(adapter.toJson(error)))

        val parcel = Parcel.obtain()
        error.writeToParcel(parcel, 0)
        // Rewinds the parcel so the read starts where writeToParcel began.
        parcel.setDataPosition(0)
        assertEquals(error, ApiError.CREATOR.createFromParcel(parcel))
    }
}
