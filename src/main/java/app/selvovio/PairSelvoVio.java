/*
 * Maps between byte positions and times by straight-line interpolation over two parallel tables,
 * with times kept in milliseconds and converted to microseconds at the edges.
 */
package app.selvovio;

import android.util.Pair;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;

import com.google.android.exoplayer2.util.Util;

// Seeker that interpolates linearly between reference byte positions and times in milliseconds.
public final class PairSelvoVio implements Seeker {

	/** Interpolate, given timestamps and the corresponding list of values. */
	public static Pair<Long, Long> interpolate(
			long timeUs, long[] timesUs, long[] positions) {
		// With both flags true, this picks the last entry at or below timeUs and clamps to index 0
		// when timeUs is below the first entry.
		int index = Util.binarySearchFloor(timesUs, timeUs, true, true);
		long foundTime = timesUs[index];
		long foundValue = positions[index];
		// At the last entry, the stored pair itself is returned, so no value is extrapolated past
		// the table.
		if (index == timesUs.length - 1) {
			return Pair.create(foundTime, foundValue);
		} else {
			long nextFoundTime = timesUs[index + 1];
			long nextFoundValue = positions[index + 1];
			long duration = nextFoundTime - foundTime;
			// For times {0,1000}, values {0,5000} and timeUs 200, the fraction is 0.2 and the
			// value is 1000; a zero span from duplicate times gives a fraction of 0 instead of
			// dividing by zero.
			double durationFraction = duration == 0 ? 0 : ((double) timeUs - foundTime) / duration;
			long value = (long) (durationFraction * (nextFoundValue - foundValue)) + foundValue;
			return Pair.create(timeUs, value);
		}
	}

	public final long[] positions;
	public final long[] timesMs;
	public final long durationUs;

	public PairSelvoVio(long[] positions, long[] timesMs, long durationUs) {
		this.positions = positions;
		this.timesMs = timesMs;
		// The value tested here is ExoPlayer's unset-time marker; in that case the last table
		// time, in ms, is used as the duration.
		if (durationUs == -9223372036854775807L) {
			this.durationUs = Util.msToUs(timesMs[timesMs.length - 1]);
		} else {
			this.durationUs = durationUs;
		}
	}

	@Override
	public boolean isSeekable() {
		return true;
	}

	@Override
	public long getDataEndPosition() {
		return -1L;
	}

	@Override
	public long getDurationUs() {
		return durationUs;
	}

	@Override
	public long getTimeUs(long position) {
		// Here positions is the key table and timesMs is the value table, the reverse of
		// getSeekPoints, and the result is then converted to microseconds.
		return Util.msToUs(interpolate(position, positions, timesMs).second);
	}

	@Override
	public SeekMap.SeekPoints getSeekPoints(long timeUs) {
		timeUs = Util.constrainValue(timeUs, 0L, durationUs);
		// Clamps the time to [0, durationUs] and converts it to ms to match the table; the first
		// and second seek points are the same single interpolated point.
		Pair<Long, Long> timeAndPosition = interpolate(Util.usToMs(timeUs), timesMs, positions);
		SeekPoint point = new SeekPoint(Util.msToUs(timeAndPosition.first), timeAndPosition.second);
		return new SeekMap.SeekPoints(point, point);
	}
}
