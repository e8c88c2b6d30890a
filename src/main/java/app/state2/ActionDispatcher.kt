package app.state2

interface ActionDispatcher<A, R> {
    fun dispatch(action: A): R
}
