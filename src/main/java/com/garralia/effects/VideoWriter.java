package com.garralia.effects;

/**
 * End of the camera's filter graph: draws each frame on the screen (the pipeline's surface) and,
 * while recording, hands it to the video encoder.
 */
public class VideoWriter implements TextureInput {

  final ImagePipeline pipeline;
  private ContextReadyListener.FrameRenderer screen;
  public volatile ContextReadyListener encoder;
  /** Nanoseconds: the first recorded frame's time and the last timestamp given out. */
  public long startTime;
  public long lastFrameTime;
  public volatile boolean recording;

  public VideoWriter(ImagePipeline pipeline) {
    this.pipeline = pipeline;
  }

  @Override
  public void onTextureReady(int texture, FrameBuffer source, boolean newData) {
    if (screen == null) {
      screen = new ContextReadyListener.FrameRenderer();
      screen.init();
    }
    screen.draw(texture, pipeline.width, pipeline.height);
    ContextReadyListener encoder = this.encoder;
    if (!recording || encoder == null)
      return;
    long now = System.nanoTime();
    if (startTime == 0)
      startTime = now;
    // Timestamps must grow, even if the clock hands out the same value twice.
    lastFrameTime = Math.max(now - startTime, lastFrameTime + 1);
    encoder.frameAvailable(texture, lastFrameTime);
  }

  public void stopRecording() {
    recording = false;
    if (encoder != null) {
      encoder.stopRecording();
      if (encoder.session.audioEncoder != null)
        encoder.session.audioEncoder.stopRecording();
    }
    encoder = null;
  }
}
