/*
 * Shows one file passed in the intent extras. A name ending in ".jpg" is decoded straight into the
 * image view; anything else is played through LibVLC on the surface view with audio turned off. On
 * each surface change initVideo rebuilds the player and runs a short preview play, which the first
 * TimeChanged event stops once it has read the length for the total-time label and the seek bar.
 * The isPlaying flag tracks the player across play, pause and stop. Two RxJava timers share this
 * state: disProgress refreshes the position every second, and disSeekBar hides the controls after
 * three seconds.
 */
package com.taldatec.s23x;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import com.taldatec.s23x.base.BaseActivity;
import com.taldatec.s23x.databinding.ActivityFileDetailBinding;
import com.taldatec.s23x.utils.RxUtils;
import com.taldatec.s23x.utils.TimeUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class FilePlayActivity extends BaseActivity<ActivityFileDetailBinding> {

    /**
     * Intent extra holding the path that LibVLC or BitmapFactory opens.
     */
    public static final String KEY_EXTRA_PATH = "path";
    /**
     * Intent extra holding the display name; it sets the header title and, by its ".jpg" suffix,
     * whether the file is shown as an image or a video.
     */
    public static final String KEY_EXTRA_NAME = "name";

    private String title;
    private Disposable disSeekBar;
    private Disposable disProgress;
    /**
     * Length in milliseconds, read once per player from the first TimeChanged event.
     */
    private long videoTimeLength;
    /**
     * Set once the length has been read; initVideo resets it so each new player reads the length
     * again.
     */
    private boolean getTimeLength;
    /**
     * Set by error() and cleared by play(); while set, stop() shows the error icon and the seek
     * panel cannot be opened.
     */
    private boolean isError;
    private LibVLC mLibVLC = null;
    private MediaPlayer mMediaPlayer = null;
    private boolean isPlaying;
    private String filePath;
    private boolean isVideo;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_file_detail;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra(KEY_EXTRA_NAME);
        filePath = intent.getStringExtra(KEY_EXTRA_PATH);
        initViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches whose y lies past the header's y position toggle the seek panel, and only
        // on ACTION_DOWN. Showing the panel arms the auto-hide; hiding it cancels the auto-hide.
        if (event.getY() > binding.layoutHeader.getY()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (binding.cstrlVideoSeek.getVisibility() == View.GONE) {
                    videoProgressShow(true);
                    startSeekBarDelayHide();
                } else {
                    videoProgressShow(false);
                    cancelSeekBarDelayHide();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void initViews() {
        binding.layoutHeader.setTitle(title);
        videoProgressShow(false);
        if (title.endsWith(".jpg")) {
            binding.textureVideo.setVisibility(View.GONE);
            binding.ivImageDetail.setImageBitmap(BitmapFactory.decodeFile(filePath));
            binding.ivStartPlay.setVisibility(View.GONE);
            isVideo = false;
        } else {
            isVideo = true;
            binding.ivStartPlay.setVisibility(View.VISIBLE);
            binding.textureVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Log.e("txt_fpl", "surfaceCreated");
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    Log.e("txt_fpl", "surfaceChanged");
                    // The player is rebuilt with the new surface size each time it changes, so a
                    // resize or rotation discards the old player.
                    initVideo(width, height);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    Log.e("txt_fpl", "surfaceDestroyed");
                    // With the surface gone, stop() resets the controls.
                    stop();
                }
            });
        }

        binding.layoutHeader.setBackOnClick(v -> finish());

        binding.progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mMediaPlayer != null) {
                    // The seek bar counts whole seconds, so progress over max gives the fraction
                    // LibVLC expects: with max 120 and progress 30, the position becomes 0.25.
                    float newPosition = (progress * 1.0f) / seekBar.getMax();
                    mMediaPlayer.setPosition(newPosition);
                    updateCurrentTime();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The controls stay up while the user drags the bar.
                cancelSeekBarDelayHide();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                startSeekBarDelayHide();
            }
        });

        // A single button toggles playback, based on the isPlaying flag rather than on the player.
        onClicks(binding.ivStartPlay, v -> {
            if (isPlaying) {
                pause();
            } else {
                play();
            }
        });
    }

    /**
     * Runs on every surfaceChanged and builds a new LibVLC and MediaPlayer each time, using the
     * surface size as the output window; the previous ones are stopped and released first.
     */
    private void initVideo(int width, int height) {
        releasePlayer();
        getTimeLength = false;
        final ArrayList<String> args = new ArrayList<>();
        args.add("-vvv");
        mLibVLC = new LibVLC(this, args);
        mMediaPlayer = new MediaPlayer(mLibVLC);

        IVLCVout ivlcVout = mMediaPlayer.getVLCVout();
        ivlcVout.setVideoView(binding.textureVideo);
        ivlcVout.setWindowSize(width, height);
        ivlcVout.attachViews();

        Media media = new Media(mLibVLC, filePath);
        media.setHWDecoderEnabled(true, true);
        //关闭音频
        media.addOption(":no-audio");
        media.addOption(":network-caching=150");
        media.addOption(":file-caching=150");
        media.addOption(":sout-mux-caching=150");
        media.addOption(":live-caching=150");


        mMediaPlayer.setMedia(media);
        // The player holds its own reference to the media.
        media.release();
        mMediaPlayer.setEventListener(event -> {
            if (event.type == MediaPlayer.Event.TimeChanged) {
                // Only the first TimeChanged counts. For 125400 ms the bar max becomes 125, and
                // stopping the preview here leaves the video ready for play().
                if (!getTimeLength) {
                    videoTimeLength = mMediaPlayer.getLength();
                    getTimeLength = true;
                    binding.tvTotalTime.setText(TimeUtils.formatVideoLength(videoTimeLength));
                    binding.progress.setMax((int) (videoTimeLength / 1000));
                    binding.ivImageDetail.setVisibility(View.GONE);
                    previewStop();
                }
            } else if (event.type == MediaPlayer.Event.Stopped) {
                // A stop from the player itself, such as at the end of the media, resets the
                // controls.
                stop();
            } else if (event.type == MediaPlayer.Event.EncounteredError) {
                binding.ivImageDetail.setVisibility(View.GONE);
                error();
            }
        });
        // The preview play exists only to trigger TimeChanged, so that the length becomes known.
        previewPlay();
    }

    /**
     * The old player reports nothing more; stopping it clears isPlaying for the next one and ends
     * the progress timer that reads it.
     */
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setEventListener(null);
            stop();
            mMediaPlayer.release();
            mLibVLC.release();
            mMediaPlayer = null;
        }
    }

    private void updateCurrentTime() {
        // getPosition is a fraction from 0 to 1, and negative values are clamped to 0. At 0.5 of a
        // 120000 ms video, the label shows 60000 ms and the bar shows 60.
        float percent = mMediaPlayer.getPosition();
        if (percent < 0) {
            percent = 0;
        }
        int seekTime = (int) (percent * videoTimeLength);
        binding.tvCurrentTime.setText(TimeUtils.formatVideoLength(seekTime));
        binding.progress.setProgress(seekTime / 1000);
    }

    private void previewPlay() {
        if (mMediaPlayer != null) {
            // The flag guard keeps a repeated call from calling play() on a player that is already
            // running.
            if (!isPlaying) {
                mMediaPlayer.play();
                isPlaying = true;
            }
        }
    }

    private void previewStop() {
        if (mMediaPlayer != null) {
            if (isPlaying) {
                mMediaPlayer.stop();
                isPlaying = false;
            }
        }
    }

    private void pause() {
        if (mMediaPlayer != null) {
            // This checks the player's own state, so a pause arrives only while it is actually
            // playing. The play icon is shown either way.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                isPlaying = false;
            }
        }
        binding.ivStartPlay.setVisibility(View.VISIBLE);
        binding.ivStartPlay.setImageResource(R.drawable.video_play);
    }

    private void play() {
        Log.e("media_fpl", "play(),isPlaying:" + isPlaying);
        isError = false;
        previewPlay();
        // Only one progress timer runs; stop() disposes it and clears the field so the next play
        // can start a new one.
        if (disProgress == null) {
            disProgress = RxUtils.intervel(1, TimeUnit.SECONDS, (time, disposable) -> {
                updateCurrentTime();
            });
        }
        // While the seek panel is open the button stays visible; otherwise it hides during
        // playback.
        if (binding.cstrlVideoSeek.getVisibility() == View.GONE) {
            binding.ivStartPlay.setVisibility(View.GONE);
        }
        binding.ivStartPlay.setImageResource(R.drawable.video_pause);
    }

    private void stop() {
        Log.e("media_fpl", "stop(),isPlaying:" + isPlaying);
        previewStop();
        if (disProgress != null) {
            disProgress.dispose();
            disProgress = null;
        }
        binding.ivStartPlay.setVisibility(View.VISIBLE);
        // error() sets isError before calling here, so the error icon wins over the play icon.
        if (isError) {
            binding.ivStartPlay.setImageResource(R.drawable.video_click_error_selector);
        } else {
            binding.ivStartPlay.setImageResource(R.drawable.video_play);
        }
        binding.progress.setProgress(0);
        binding.tvCurrentTime.setText(TimeUtils.formatVideoLength(0L));
    }

    private void error() {
        Log.e("media_fpl", "error(),isPlaying:" + isPlaying);
        // The flag has to be set before stop() reads it.
        isError = true;
        stop();
    }


    private void videoProgressShow(boolean isShow) {
        // Image files have no seek controls, so showing and hiding do nothing.
        if (!isVideo) {
            return;
        }
        // Opening the panel is blocked after an error, but closing it still goes through.
        if (isError && isShow) {//解码失败时屏蔽手势交互
            return;
        }
        binding.cstrlVideoSeek.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The play button follows the panel only during playback; when stopped or paused it stays
        // visible.
        if (isPlaying) {
            binding.ivStartPlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        if (!isShow) {
            // Hiding cancels any pending auto-hide, which also clears disSeekBar so a later show
            // can arm a fresh one.
            cancelSeekBarDelayHide();
        }
    }

    private void startSeekBarDelayHide() {
        // At most one auto-hide is pending. When it fires, videoProgressShow(false) disposes it
        // and clears the field.
        if (disSeekBar == null) {
            disSeekBar = RxUtils.delayDo(3L, TimeUnit.SECONDS, (time, disposable) -> videoProgressShow(false));
        }
    }

    private void cancelSeekBarDelayHide() {
        if (disSeekBar != null) {
            disSeekBar.dispose();
            disSeekBar = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("text_fpl", "onPause");
        // Images have no player, so only a playing video is paused when the activity leaves the
        // foreground.
        if (!title.endsWith(".jpg")) {
            if (isPlaying) {
                pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }
}
