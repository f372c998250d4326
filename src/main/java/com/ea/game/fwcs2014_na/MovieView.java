/*
 * Plays a bundled raw video full screen over the cocos2d-x view and reports its end to native
 * code. The constructor records itself as the current instance and builds a VideoViewCustom on the
 * UI thread. Each control method also posts its work to the UI thread and checks that the view
 * exists; play, resume, pause and stop also check that the video is prepared. Preparing sets
 * isVideoReady and starts playback, and completion calls the native movieViewDidFinish. close()
 * stops and hides the view and clears both the view and the instance, after which getInstance
 * returns null.
 */
package com.ea.game.fwcs2014_na;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MovieView {
    /**
     * Holds the most recently constructed instance; FoxClient uses it to play on resume and pause
     * on stop, and close clears it.
     */
    private static MovieView mMovieView = null;
    /**
     * Null until the constructor's UI-thread runnable runs, so every method checks it before use.
     */
    private VideoViewCustom mVideoView = null;
    /**
     * Set only in onPrepared, so play, resume, pause and stop do nothing before the video is
     * prepared.
     */
    private boolean isVideoReady = false;

    /**
     * Implemented in native code and called when playback completes.
     */
    private native void movieViewDidFinish();

    public static MovieView getInstance() {
        return mMovieView;
    }

    public void setTouchEnabled(boolean flag) {
        final Activity activity = (Activity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void play() {
        final Activity activity = (Activity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isPlaying check makes a second call harmless, as when onPrepared and
                // FoxClient.onResume both call play.
                if (mVideoView != null && !mVideoView.isPlaying() && isVideoReady) {
                    mVideoView.start();
                }
            }
        });
    }

    public void resume() {
        final Activity activity = (Activity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null && !mVideoView.isPlaying() && isVideoReady) {
                    Log.d("video", "resume!");
                    mVideoView.resume();
                }
            }
        });
    }

    public void pause() {
        final Activity activity = (Activity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null && mVideoView.isPlaying() && isVideoReady) {
                    Log.d("video", "pause!");
                    mVideoView.pause();
                }
            }
        });
    }

    /**
     * close relies on this; a prepared video that is not playing is not stopped here, but close
     * still hides and drops it.
     */
    public void stop() {
        final Activity activity = (Activity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null && mVideoView.isPlaying() && isVideoReady) {
                    Log.d("video", "stop!");
                    mVideoView.stopPlayback();
                }
            }
        });
    }

    public void close() {
        final Activity activity = (Activity)Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoView != null) {
                    Log.d("video", "close!");
                    // This is the UI thread, so stop() runs at once, before mVideoView is cleared
                    // below.
                    stop();
                    mVideoView.setVisibility(View.GONE);
                    mVideoView = null;
                    mMovieView = null;
                }

                // Focus goes back to the GL view even when there was no video to close.
                Cocos2dxGLSurfaceView.getInstance().requestFocus();
            }
        });
    }

    public MovieView(final String fileName, final boolean bgmEnabled) {
        final Activity activity = (Activity)Cocos2dxActivity.getContext();

        // Assigned at once, before the view exists, so getInstance can return this object while
        // mVideoView is still null.
        mMovieView = this;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideoView = new VideoViewCustom(activity);
                mVideoView.setVisibility(View.GONE);

                mVideoView.setFocusable(true);
                mVideoView.setFocusableInTouchMode(true);
                mVideoView.requestFocus();
                mVideoView.setZOrderOnTop(true);
                mVideoView.setVisibility(View.VISIBLE);

                // The view is added on top of the existing content and fills it in both
                // directions.
                activity.addContentView(mVideoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

                // Keeps the text between the last "/" and the last ".", so "movies/intro.mp4"
                // gives "intro"; fileName must have a "." after its last "/", or substring throws.
                String fileNameWithoutExtension = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf("."));
                Log.v("filename", "Filename name: " + fileNameWithoutExtension);
                // The base name is looked up as a raw resource; getIdentifier returns 0 when no
                // resource matches.
                int id = activity.getResources().getIdentifier(fileNameWithoutExtension, "raw", activity.getPackageName());
                String path = "android.resource://" + activity.getPackageName() + "/" + id;
                mVideoView.setVideoPath(path);

                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = activity.getWindowManager();
                wm.getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                // Sized to the full display in pixels.
                mVideoView.setDimensions(width, height);

                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.d("video", "onPrepared: bgmEnabled=" + bgmEnabled);
                        if (!bgmEnabled) {
                                // Sets both channels to zero, so the video plays silently instead
                                // of being skipped.
                                mp.setVolume(0, 0);
                        }

                        isVideoReady = true;
                        // play() posts a runnable that checks isVideoReady, so the flag has to be
                        // set before this call.
                        play();
                    }
                });

                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        movieViewDidFinish();
                    }
                });

                mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false marks the error as unhandled, so MediaPlayer calls the
                        // completion listener and native code is told the movie finished.
                        return false;
                    }
                });
            }
        });
    }

}
