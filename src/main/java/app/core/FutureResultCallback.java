package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * Callback that handles the result of the combined surface future:
 * on failure resolves the completer with an empty unmodifiable list
 * and cancels the timeout future; on success copies the result list
 * (filtering nulls when {@link #removeNulls}), resolves the completer
 * and cancels the timeout future.
 */
public final class FutureResultCallback implements com.google.common.util.concurrent.FutureCallback
{
	public final boolean removeNulls;
	public final androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
	public final ScheduledFuture timeoutFuture;

	public FutureResultCallback(boolean removeNulls,
			androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer, ScheduledFuture timeoutFuture)
	{
		this.removeNulls     = removeNulls;
		this.completer       = completer;
		this.timeoutFuture   = timeoutFuture;
	}

	/** Failure path. */
	@Override
	public final void onFailure(Throwable throwable)
	{
		androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer = this.completer;
		// A failed or cancelled combine, timeout cancellation included, still resolves with an
		// empty list rather than an error.
		List unmodifiableList = Collections.unmodifiableList(Collections.emptyList());
		completer.set(unmodifiableList);
		ScheduledFuture timeoutFuture = this.timeoutFuture;
		// The result is set, so the pending timeout task is no longer needed.
		timeoutFuture.cancel(true);
	}

	/** Success path. */
	@Override
	public final void onSuccess(Object result)
	{
		// Copied so that removing nulls leaves the combined future's own list unchanged.
		ArrayList copy = new ArrayList((List) result);
		boolean removeNulls = this.removeNulls;
		if (removeNulls)
		{
			// removeAll with a singleton null drops every null, not just the first.
			copy.removeAll(Collections.singleton(null));
		}
		completer.set(copy);
		timeoutFuture.cancel(true);
	}
}
