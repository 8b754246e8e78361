// Stand-in for the Smart AdServer SDK's MRAID video view (ad service, not served by any registry).
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

public class SASVideoView extends VideoView implements MediaPlayer.OnPreparedListener {

    private MediaPlayer.OnPreparedListener preparedListener;
    private boolean muted;

    public SASVideoView(Context context) {
        super(context);
        super.setOnPreparedListener(this);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (muted) {
            player.setVolume(0f, 0f);
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(player);
        }
    }

    public void muteAudio() {
        muted = true;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }
}
