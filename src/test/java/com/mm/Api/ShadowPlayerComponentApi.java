/*
 * Stand-in for the native player behind PlayerComponentApi (stream client, decoders and renderer, libraries that
 * can't be had here): a Robolectric shadow of its JNI wrapper, named in src/test/resources/robolectric.properties,
 * so it serves the tests and the start. Nothing is loaded when the class loads. Each createObject opens one player
 * state, found again by its handle: the callback object (the play window's EventManager), the cameras' JSON by
 * window index, each window's status (PlayerComponentApi.STATUS_*), sound and recording. It receives and decodes
 * nothing: a window with a camera plays (status playing, 1), pauses and resumes; sound turns on and off; a
 * snapshot of a playing or paused window is the frame it shows, a black JPEG (the surface's size, 4:3 until a
 * surface is reported); a recording is a .dav file that stays empty. Without a camera, or out of turn, a call
 * answers 0. Having no stream, it sends no notices (onPlayerResult, onReceiveData ...) of its own, except that a
 * seek reports the time sought as the play time; callback(api) is the object that a stream's notices go to.
 */
package com.mm.Api;

import com.mm.uc.EventManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(PlayerComponentApi.class)
public class ShadowPlayerComponentApi {
    private static final Map<Long, Player> players = new HashMap<>();
    private static long lastHandle;

    static class Player {
        Object listener;
        final Map<Integer, String> cameras = new HashMap<>();
        final Map<Integer, Integer> status = new HashMap<>();
        final Set<Integer> sound = new HashSet<>();
        final Set<Integer> recording = new HashSet<>();
        final Map<Integer, int[]> surfaceSizes = new HashMap<>();

        int status(int win) {
            return status.getOrDefault(win, PlayerComponentApi.STATUS_STOPED);
        }
    }

    /** The object that the player calls back, as the native side holds it. */
    public static Object callback(PlayerComponentApi api) {
        return players.get(api.mHandle).listener;
    }

    @Resetter
    public static void reset() {
        players.clear();
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long createObject() {
        players.put(++lastHandle, new Player());
        return lastHandle;
    }

    @Implementation
    protected static void setWindowListener(Object callback, long handle) {
        players.get(handle).listener = callback;
    }

    @Implementation
    protected static void addCamera(int win, String camera, long handle) {
        players.get(handle).cameras.put(win, camera);
    }

    @Implementation
    protected static String getCamera(int win, long handle) {
        return players.get(handle).cameras.get(win);
    }

    @Implementation
    protected static int play(int win, long handle) {
        Player p = players.get(handle);
        if (!p.cameras.containsKey(win)) return 0;
        p.status.put(win, PlayerComponentApi.STATUS_PLAYING);
        return 1;
    }

    @Implementation
    protected static int pause(int win, long handle) {
        Player p = players.get(handle);
        if (p.status(win) != PlayerComponentApi.STATUS_PLAYING) return 0;
        p.status.put(win, PlayerComponentApi.STATUS_PAUSE);
        return 1;
    }

    @Implementation
    protected static int resume(int win, long handle) {
        Player p = players.get(handle);
        if (p.status(win) != PlayerComponentApi.STATUS_PAUSE) return 0;
        p.status.put(win, PlayerComponentApi.STATUS_PLAYING);
        return 1;
    }

    @Implementation
    protected static int stop(int win, long handle) {
        Player p = players.get(handle);
        stopRecord(win, handle);
        p.sound.remove(win);
        p.status.put(win, PlayerComponentApi.STATUS_STOPED);
        return 1;
    }

    @Implementation
    protected static int getPlayerStatus(int win, long handle) {
        return players.get(handle).status(win);
    }

    @Implementation
    protected static int playAudio(int win, long handle) {
        Player p = players.get(handle);
        if (!p.cameras.containsKey(win)) return 0;
        p.sound.add(win);
        return 1;
    }

    @Implementation
    protected static int stopAudio(int win, long handle) {
        return players.get(handle).sound.remove(win) ? 1 : 0;
    }

    @Implementation
    protected static int snapShot(int win, String fileName, long handle) {
        Player p = players.get(handle);
        int status = p.status(win);
        if (status != PlayerComponentApi.STATUS_PLAYING && status != PlayerComponentApi.STATUS_PAUSE) return 0;
        try {
            int[] size = p.surfaceSizes.getOrDefault(win, new int[] {640, 480});
            return ImageIO.write(new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB), "jpg", new File(fileName)) ? 1 : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected static int startRecord(int win, String fileName, int type, long handle) {
        Player p = players.get(handle);
        if (p.status(win) != PlayerComponentApi.STATUS_PLAYING || p.recording.contains(win)) return 0;
        try {
            if (!new File(fileName).createNewFile()) return 0;
        } catch (IOException e) {
            return 0;
        }
        p.recording.add(win);
        return 1;
    }

    @Implementation
    protected static int stopRecord(int win, long handle) {
        return players.get(handle).recording.remove(win) ? 1 : 0;
    }

    @Implementation
    protected static boolean isRecording(int win, long handle) {
        return players.get(handle).recording.contains(win);
    }

    @Implementation
    protected static int seek(int win, long seconds, long handle) {
        ((EventManager) players.get(handle).listener).onPlayerTime(win, seconds);
        return 1;
    }

    @Implementation
    protected static float getScale(int win, long handle) {
        return 1.0f;
    }

    @Implementation
    protected static void onSurfaceViewChange(int win, Object surface, int width, int height, long handle) {
        players.get(handle).surfaceSizes.put(win, new int[] {width, height});
    }
}
