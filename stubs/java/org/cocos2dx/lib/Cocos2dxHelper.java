package org.cocos2dx.lib;

/**
 * Stand-in for cocos2d-x's Cocos2dxHelper. No audio engine runs here: it keeps the state of the
 * background music and the sound effects that the game's engine code starts, pauses and resumes.
 */
public class Cocos2dxHelper {
    private static boolean sMusicPlaying = false;
    private static boolean sMusicPaused = false;
    private static boolean sEffectPlaying = false;
    private static boolean sEffectsPaused = false;

    public static void playBackgroundMusic(String path, boolean isLoop) {
        sMusicPlaying = true;
        sMusicPaused = false;
    }

    public static boolean isBackgroundMusicPlaying() {
        return sMusicPlaying;
    }

    public static boolean isBackgroundMusicPaused() {
        return sMusicPaused;
    }

    public static void pauseBackgroundMusic() {
        if (sMusicPlaying) {
            sMusicPlaying = false;
            sMusicPaused = true;
        }
    }

    public static void resumeBackgroundMusic() {
        if (sMusicPaused) {
            sMusicPaused = false;
            sMusicPlaying = true;
        }
    }

    public static void playEffect(String path) {
        sEffectPlaying = true;
        sEffectsPaused = false;
    }

    public static boolean isEffectPlaying() {
        return sEffectPlaying;
    }

    public static void pauseAllEffects() {
        if (sEffectPlaying) {
            sEffectPlaying = false;
            sEffectsPaused = true;
        }
    }

    public static void resumeAllEffects() {
        if (sEffectsPaused) {
            sEffectsPaused = false;
            sEffectPlaying = true;
        }
    }
}
