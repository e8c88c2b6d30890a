package app.ui.common

interface TabSource {
    val time: pq.g?
    val endpoint: pq.o_2?
    val generate: pq.e_2?
    val observe: pq.f_2?

    fun stream(): pq.f_2? {
        // Returns null unless both generate and time are set.
        return if (generate != null && time != null) {
            pq.f_2.d5(
                generate,
                time
            )
        } else {
            null
        }
    }

    fun toSpan(): pq.i_2? {
        // The local copy allows a smart cast and reads the property only once.
        val endpoint = endpoint
        return if (endpoint == null) null else endpoint.Y4(endpoint.M1).g5()
    }

    fun toEndpoint(): pq.o_2? {
        val observe = observe
        return if (observe != null) {
            pq.o_2.c5(observe, pq.l_2.h(), null)
        } else {
            null
        }
    }
}
