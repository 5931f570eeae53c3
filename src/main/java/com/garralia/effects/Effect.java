package com.garralia.effects;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One encoder of a recording (video or audio). Its encoded output goes into the VideoSession's
 * muxer; onStopped is posted to the main thread once the encoder has finished and freed its codec.
 */
public abstract class Effect {

  public interface Listener {
    void onPrepared(Effect e);

    void onStopped(Effect e);
  }

  protected final VideoSession session;
  protected final Listener listener;
  protected MediaCodec codec;
  private int track = -1;
  private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

  protected Effect(VideoSession session, Listener listener) {
    this.session = session;
    this.listener = listener;
    session.encoders++;
  }

  /** Creates and starts the codec; calls listener.onPrepared. */
  public abstract void prepare() throws IOException;

  public abstract void startRecording();

  public abstract void stopRecording();

  /**
   * Moves the codec's finished output into the muxer. At the end of the stream it waits for the
   * end-of-stream buffer, but no longer than about a second without output.
   */
  protected final void drain(boolean endOfStream) {
    int idle = 0;
    while (true) {
      int index = codec.dequeueOutputBuffer(info, 10000);
      if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
        if (!endOfStream || ++idle > 100)
          return;
      } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        track = session.addTrack(codec.getOutputFormat());
      } else if (index >= 0) {
        ByteBuffer data = codec.getOutputBuffer(index);
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0)
          session.writeSample(track, data, info);
        codec.releaseOutputBuffer(index, false);
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
          return;
      }
    }
  }

  /** Frees the codec, tells the session and then (on the main thread) the listener. */
  protected final void finish() {
    codec.stop();
    codec.release();
    session.encoderStopped();
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        listener.onStopped(Effect.this);
      }
    });
  }
}
