/*
 * Player control: read or seek its position, play, pause, query state.
 */
package com.bytedance.article.common.timing;

public interface Playback {
  int getPosition();

  void setPosition(long position);

  void play();

  void playFrom(long position);

  void pause();

  boolean isPlaying();
}
