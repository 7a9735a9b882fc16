/*
 * Plays an audio file through one static MediaPlayer shared by all callers; each call resets that
 * player, which stops whatever it was playing, then loads and starts the new file synchronously.
 */
package com.rallavik.waimai.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放录音：同一时间只放一段，新的一段会停掉上一段
 */
public class MediaManager {
    private static MediaPlayer mMediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Back to idle so the next call can load a file; returning false makes the
                    // player call the completion listener as well.
                    mp.reset();
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
