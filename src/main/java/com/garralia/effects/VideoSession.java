package com.garralia.effects;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One recording into an MP4 file. The muxer starts once every encoder added its track and stops
 * once every encoder stopped.
 */
public class VideoSession {

  public Effect videoEncoder;
  public Effect audioEncoder;
  int encoders;
  private int tracks;
  private int stopped;
  private boolean started;
  private final MediaMuxer muxer;

  public VideoSession(String path) throws IOException {
    muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
  }

  synchronized int addTrack(MediaFormat format) {
    int track = muxer.addTrack(format);
    if (++tracks == encoders) {
      muxer.start();
      started = true;
    }
    return track;
  }

  /** Samples that come before the muxer started are dropped. */
  synchronized void writeSample(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
    if (started)
      muxer.writeSampleData(track, data, info);
  }

  synchronized void encoderStopped() {
    if (++stopped < encoders)
      return;
    try {
      if (started)
        muxer.stop();
    } catch (IllegalStateException e) {
      // A muxer that received no sample cannot stop; it is released all the same.
    }
    muxer.release();
  }
}
