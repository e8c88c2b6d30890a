package km

import android.os.Looper
import app.store.Middleware
import livedata.StateFlowAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreDispatchTest {

    @Test
    fun dispatchedActionsReplaceTheStateThroughTheMiddlewareAndReachObservers() {
        val store = d_2(listOf("start"))
        val seen = mutableListOf<Pair<String?, List<String>?>>()
        val pipeline = a_2(store, object : Middleware<String, List<String>> {
            override fun apply(action: String?, state: List<String>?): List<String> {
                seen += action to state
                return state!! + action!!
            }
        })
        val observed = mutableListOf<List<String>>()
        StateFlowAdapter.toLiveData(store).observeForever { observed += it }
        shadowOf(Looper.getMainLooper()).idle()

        pipeline.a("first")
        shadowOf(Looper.getMainLooper()).idle()
        pipeline.a("second")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("first" to listOf("start"), "second" to listOf("start", "first")), seen)
        assertEquals(listOf("start", "first", "second"), store.state)
        assertEquals(listOf(listOf("start"), listOf("start", "first"), listOf("start", "first", "second")), observed)
    }
}
