/*
 * Checks a surface-list future once its timeout has elapsed and fails the waiting completer if the
 * future is still pending. When the future has already finished, its own result callback resolves
 * the completer instead and this task does nothing. A pending future is cancelled after the
 * completer fails, so the result callback never overwrites the timeout.
 */
package app.core;

import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

/**
 * The timeout Runnable: if the given future hasn't completed yet,
 * fails the completer with a {@link TimeoutException} and cancels
 * the future.
 */
public final class TimeoutCancelTask implements Runnable
{
	public final com.google.common.util.concurrent.ListenableFuture future;
	public final androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
	public final long timeoutMillis;

	public TimeoutCancelTask(com.google.common.util.concurrent.ListenableFuture future, androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer, long timeoutMillis)
	{
		this.future         = future;
		this.completer      = completer;
		this.timeoutMillis  = timeoutMillis;
	}

	@Override
	public final void run()
	{
		Future future = this.future;
		androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer = this.completer;
		long timeoutMillis = this.timeoutMillis;
		boolean done = future.isDone();
		// A finished future means the result has already reached the completer, and failing it
		// here would race with that result.
		if (done)
		{
			return;
		}
		// No unit is appended, so a timeout of 5000 produces "Cannot complete surfaceList within
		// 5000".
		String message = VisibilityUtils.concatWithLong(
				"Cannot complete surfaceList within ", timeoutMillis);
		TimeoutException timeout = new TimeoutException(message);
		completer.setException(timeout);
		// Cancelling with interruption stops the combined future, whose failure path then cancels
		// the timeout future.
		future.cancel(true);
	}
}
