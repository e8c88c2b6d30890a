package app.core;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Resolver that combines a list of surface futures with a timeout.
 * If the combined future doesn't complete within
 * {@code timeoutMillis} (5 s default), the supplied completer fails
 * with a TimeoutException.
 */
public final class TimeoutSurfaceCombiner implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
{
	public final List surfaces;
	public final ScheduledExecutorService scheduler;
	public final Executor executor;
	public final long timeoutMillis;
	public final boolean removeNulls;

	public TimeoutSurfaceCombiner(List list, ScheduledExecutorService sched, Executor exec)
	{
		this.surfaces       = list;
		this.scheduler      = sched;
		this.executor       = exec;
		// Fixed at 5000 ms here; TimeoutCancelTask puts this value into its failure message.
		this.timeoutMillis  = 5_000L;
		// Always false from this constructor, so FutureResultCallback keeps null entries in the
		// result.
		this.removeNulls    = false;
	}

	@Override
	public final Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer)
	{
		List list                       = this.surfaces;
		ScheduledExecutorService sched  = this.scheduler;
		Executor exec                   = this.executor;
		long timeoutMillis              = this.timeoutMillis;
		boolean removeNulls             = this.removeNulls;

		com.google.common.util.concurrent.ListenableFuture listFuture = com.google.common.util.concurrent.Futures.successfulAsList(list);

		// After `timeoutMillis`, fail the completer and cancel
		// listFuture if it hasn't finished yet.
		ScheduledFuture timeoutFuture = sched.schedule(
				new ExecuteOnTimeoutTask(exec, listFuture, completer, timeoutMillis),
				timeoutMillis,
				TimeUnit.MILLISECONDS);

		completer.addCancellationListener(() -> listFuture.cancel(true), exec);

		// On listFuture done → cancel timeoutFuture; resolve completer
		// with the result list (or an empty unmodifiable list).
		com.google.common.util.concurrent.Futures.addCallback(listFuture,
				new FutureResultCallback(removeNulls, completer, timeoutFuture),
				exec);

		// A fixed tag is returned; the surface list itself reaches the caller only through
		// completer.
		return "surfaceList";
	}
}
