package app.selvovio;

import com.google.android.exoplayer2.util.LongArray;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;

import com.google.android.exoplayer2.util.Util;

// Seeker backed by growable tables of seek times and byte positions.
public final class SeekTable implements Seeker {

	public long durationUs;
	public final LongArray timesUs;
	public final LongArray positions;
	public final long dataEndPosition;

	/**
	 * The table starts with the point (0 µs, firstPosition), so a floor lookup always finds at
	 * least index 0 for non-negative input.
	 */
	public SeekTable(long durationUs, long firstPosition, long dataEndPosition) {
		this.durationUs = durationUs;
		this.dataEndPosition = dataEndPosition;
		this.timesUs = new LongArray(2);
		this.positions = new LongArray(2);
		timesUs.add(0L);
		positions.add(firstPosition);
	}

	@Override
	public boolean isSeekable() {
		return true;
	}

	/**
	 * Returns the indexed seek point at or before the given time and, unless it matches the time
	 * exactly or is the last one, the following seek point.
	 */
	@Override
	public SeekMap.SeekPoints getSeekPoints(long timeUs) {
		// Example: times [0, 1000000] and timeUs 500000 give index 0, so the points at 0 and
		// 1000000 are returned.
		int index = Util.binarySearchFloor(timesUs, timeUs, true, true);
		long seekTimeUs = timesUs.get(index);
		SeekPoint seekPoint = new SeekPoint(seekTimeUs, positions.get(index));
		// An exact match, or a time past the last entry, returns the same point twice.
		if (seekTimeUs == timeUs || index == timesUs.size() - 1) {
			return new SeekMap.SeekPoints(seekPoint, seekPoint);
		}
		return new SeekMap.SeekPoints(seekPoint,
				new SeekPoint(timesUs.get(index + 1), positions.get(index + 1)));
	}

	@Override
	public long getDataEndPosition() {
		return dataEndPosition;
	}

	@Override
	public long getDurationUs() {
		return durationUs;
	}

	@Override
	public long getTimeUs(long position) {
		// Returns the time of the entry at or before the position, without interpolation.
		// Positions must be in ascending order.
		int index = Util.binarySearchFloor(positions, position, true, true);
		return timesUs.get(index);
	}

	// Whether the time is less than 100000 past the last indexed time.
	public final boolean isCloseToEnd(long timeUs) {
		// Times earlier than the last entry give a negative difference and count as close. With
		// times in microseconds, 100000 is 0.1 s.
		int maxIndex = timesUs.size() - 1;
		return timeUs - timesUs.get(maxIndex) < 100000;
	}
}
