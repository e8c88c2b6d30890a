/*
 * Adapts a constant-bitrate seek map to the Seeker interface, taking bitrate and frame size from
 * an MPEG audio header and reporting no known end of data.
 */
package app.selvovio;

import com.google.android.exoplayer2.audio.MpegAudioUtil;

import com.google.android.exoplayer2.extractor.ConstantBitrateSeekMap;

// Seeker that takes its times from the constant bitrate seek map it extends.
public final class ChunkSelvoVio extends ConstantBitrateSeekMap implements Seeker {

  public ChunkSelvoVio(long firstFrameBlockPosition, long durationUs, MpegAudioUtil.Header streamProperties, boolean isAudio) {
    // The header must not be null, because both of its fields are read here.
    super(firstFrameBlockPosition, durationUs, streamProperties.bitrate,
        streamProperties.frameSize, isAudio);
  }

  @Override
  public final long getTimeUs(long positionUs) {
    // Despite its name, positionUs is a byte position.
    return getTimeUsAtPosition(positionUs);
  }

  @Override
  public final long getDataEndPosition() {
    // -1 marks the end of the data as unknown.
    return -1L;
  }
}
