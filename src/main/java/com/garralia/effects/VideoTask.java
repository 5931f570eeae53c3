/*
 * Records microphone audio and encodes it to AAC. prepare sets up the codec and AudioRecord,
 * startRecording runs the loop on a new thread, and stopRecording makes that loop send end of
 * stream and finish.
 */
package com.garralia.effects;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Audio encoder of a recording: microphone PCM from AudioRecord into AAC, on its own thread.
 */
public class VideoTask extends Effect implements Runnable {

  private static final int SAMPLE_RATE = 44100;
  private AudioRecord audioRecord;
  private byte[] pcm;
  private volatile boolean recording;

  /**
   * Registering with the session lets VideoWriter.stopRecording stop this encoder together with
   * the video one.
   */
  public VideoTask(VideoSession session, Effect.Listener listener) {
    super(session, listener);
    session.audioEncoder = this;
  }

  @Override
  public void prepare() throws IOException {
    MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", SAMPLE_RATE, 1);
    format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
    format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
    codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    codec.start();
    // The size is at least 4096 bytes, so a negative error code from getMinBufferSize also ends up
    // as 4096; the record buffer gets twice that.
    int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT), 4096);
    pcm = new byte[2048];
    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size * 2);
    listener.onPrepared(this);
  }

  @Override
  public void startRecording() {
    recording = true;
    new Thread(this, "audio encoder").start();
  }

  @Override
  public void stopRecording() {
    recording = false;
  }

  @Override
  public void run() {
    audioRecord.startRecording();
    long start = System.nanoTime();
    while (true) {
      // Sampled once per pass, so the first pass after stopRecording queues an empty buffer
      // flagged as end of stream, drains, and then leaves the loop.
      boolean last = !recording;
      int index = codec.dequeueInputBuffer(10000);
      // When no input buffer frees up within 10 ms, pending output is drained before trying again.
      if (index < 0) {
        drain(false);
        continue;
      }
      ByteBuffer in = codec.getInputBuffer(index);
      // Reads at most one chunk that fits both pcm and the codec buffer; a negative read result
      // counts as zero bytes.
      int read = last ? 0 : Math.max(audioRecord.read(pcm, 0, Math.min(pcm.length, in.capacity())), 0);
      in.clear();
      in.put(pcm, 0, read);
      // Timestamps are microseconds since run began: the System.nanoTime difference divided by
      // 1000.
      codec.queueInputBuffer(index, 0, read, (System.nanoTime() - start) / 1000,
          last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
      drain(last);
      if (last)
        break;
    }
    audioRecord.stop();
    audioRecord.release();
    finish();
  }
}
