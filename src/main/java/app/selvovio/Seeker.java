/*
 * Maps stream byte positions back to playback times in microseconds and reports where the data
 * ends.
 */
package app.selvovio;

import com.google.android.exoplayer2.extractor.SeekMap;

// A SeekMap that also maps byte positions back to times; the seekers of this package implement it.
public interface Seeker extends SeekMap {

  long getTimeUs(long position);

  long getDataEndPosition();
}
