/*
 * Plays a movie through MovieView over the game's GL view and follows it from start to close. The
 * steps are the size and path of the VideoViewCustom it adds, playback once the player is
 * prepared, pause and resume with the activity, the finish callback, and closing, which hides the
 * view and hands focus back to the GL view.
 */
package com.ea.game.fwcs2014_na;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class MovieViewTest extends FoxClientTestCase {

    @Test
    public void playsAMovieOverTheGame() {
        MovieView movie = new MovieView("movies/intro.mp4", false);
        ViewGroup content = client.findViewById(android.R.id.content);
        // MovieView adds its video view as the last child of the content view.
        VideoViewCustom video = (VideoViewCustom) content.getChildAt(content.getChildCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        DisplayMetrics metrics = client.getResources().getDisplayMetrics();
        // VideoViewCustom measures itself at the size given to setDimensions, so these checks show
        // the movie is sized to the whole display.
        assertEquals(metrics.widthPixels, video.getMeasuredWidth());
        assertEquals(metrics.heightPixels, video.getMeasuredHeight());
        ShadowVideoView shadow = shadowOf(video);
        // For "movies/intro.mp4", the folder and extension are dropped to find the raw resource
        // named intro, which is then played through an android.resource URI.
        int id = client.getResources().getIdentifier("intro", "raw", client.getPackageName());
        assertEquals("android.resource://com.ea.game.fwcs2014_na/" + id, shadow.getVideoPath());

        MediaPlayer player = new MediaPlayer();
        // Once prepared, the player's volume is set to 0 and playback starts.
        shadow.getOnPreparedListener().onPrepared(player);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertTrue(video.isPlaying());

        // Stopping the activity pauses the video, and starting it again resumes playback.
        controller.pause().stop();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        controller.restart().start().resume();
        assertTrue(video.isPlaying());
        movie.setTouchEnabled(false);

        // When the movie completes, movieViewDidFinish is reported to the cocos2djs log.
        shadow.getOnCompletionListener().onCompletion(player);
        assertTrue(logged("cocos2djs", "movieViewDidFinish"));

        // Closing takes effect after the looper idles: the view is hidden, the instance is
        // cleared, and focus returns to the GL view.
        movie.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, video.getVisibility());
        assertNull(MovieView.getInstance());
        assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
    }
}
