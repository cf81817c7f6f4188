/*
 * Playback that can also loop, mute and start playing automatically.
 */
package com.bytedance.article.common.timing;

public interface ExtendedPlayback extends Playback {
  void setLooping(boolean loop);

  void setMuted(boolean mute);

  void setAutoPlay(boolean autoPlay);
}
