package app.core;

/**
 * Callback whose methods are all unimplemented and throw.
 */
public final class StubCallback extends BaseCallback
{
	/**
	 * throw null raises a NullPointerException, so every call to this callback fails.
	 */
	@Override public final void onStart()                           { throw null; }
	@Override public final void onRequest(Request request)          { throw null; }
	@Override public final void onResponse(Response response)       { throw null; }
}
