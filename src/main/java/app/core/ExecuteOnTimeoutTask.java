/*
 * Runs as the scheduled step of a timeout. When the scheduler fires, it does not check the future
 * itself but hands a TimeoutCancelTask with the same future, completer and timeout to the stored
 * executor. The completion check and any failure therefore run on that executor, the same one the
 * result callback uses.
 */
package app.core;

import java.util.concurrent.Executor;

/**
 * The timeout-scheduled task: when the scheduler fires, post a
 * {@link TimeoutCancelTask} to {@link #executor}.
 */
public final class ExecuteOnTimeoutTask implements Runnable
{
	public final Executor executor;
	public final com.google.common.util.concurrent.ListenableFuture listFuture;
	public final androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
	public final long timeoutMillis;

	public ExecuteOnTimeoutTask(Executor executor, com.google.common.util.concurrent.ListenableFuture listFuture,
			androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer, long timeoutMillis)
	{
		this.executor       = executor;
		this.listFuture     = listFuture;
		this.completer      = completer;
		this.timeoutMillis  = timeoutMillis;
	}

	@Override
	public final void run()
	{
		Executor executor = this.executor;
		com.google.common.util.concurrent.ListenableFuture listFuture = this.listFuture;
		androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer = this.completer;
		long timeoutMillis = this.timeoutMillis;
		// Reposts the work so the scheduler thread does nothing beyond queueing it. If the
		// executor rejects the task, no timeout failure is ever raised.
		executor.execute(new TimeoutCancelTask(listFuture, completer, timeoutMillis));
	}
}
