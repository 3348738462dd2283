/*
 * Stand-in for the native window control behind WindowControlApi (the player libraries that can't be had here):
 * a Robolectric shadow of its JNI wrapper, named in src/test/resources/robolectric.properties, so it serves the
 * tests and the start. Nothing is loaded when the class loads. Each initVideoWindow opens one window state,
 * found again by its handle: the split (one of the counts the page lays out: 1, 4, 6, 9, 16), page 0, which window
 * index sits at each of the 16 positions (swapped by doSwapCell), the maximized window, the selected window,
 * toolbar texts, the windows that hold a camera and those with electronic zoom on.
 */
package com.mm.Api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(WindowControlApi.class)
public class ShadowWindowControlApi {
    private static final Map<Long, Window> windows = new HashMap<>();
    private static long lastHandle;

    static class Window {
        int split = 1;
        final int[] winAt = new int[16];
        int maxWinIndex = -1;
        int selected;
        final Map<Integer, String> toolbarTexts = new HashMap<>();
        final Set<Integer> cameras = new HashSet<>();
        final Set<Integer> eZoom = new HashSet<>();

        Window() {
            for (int i = 0; i < winAt.length; i++) winAt[i] = i;
        }

        int position(int winIndex) {
            for (int i = 0; i < winAt.length; i++) {
                if (winAt[i] == winIndex) return i;
            }
            return -1;
        }
    }

    @Resetter
    public static void reset() {
        windows.clear();
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long initVideoWindow(Object surface) {
        windows.put(++lastHandle, new Window());
        return lastHandle;
    }

    @Implementation
    protected static boolean onPreSetSpllitWindow(int count, long handle) {
        if (count != 1 && count != 4 && count != 6 && count != 9 && count != 16) return false;
        windows.get(handle).split = count;
        return true;
    }

    @Implementation
    protected static boolean onAfterSetSpllitWindow(int count, long handle) {
        return windows.get(handle).split == count;
    }

    @Implementation
    protected static int getSplitNumber(long handle) {
        return windows.get(handle).split;
    }

    @Implementation
    protected static int getCurrentPageIndex(long handle) {
        return 0;
    }

    @Implementation
    protected static int getPositionByWinIndex(int winIndex, long handle) {
        return windows.get(handle).position(winIndex);
    }

    @Implementation
    protected static int getWinIndexByPostion(int pos, long handle) {
        return pos >= 0 && pos < 16 ? windows.get(handle).winAt[pos] : -1;
    }

    @Implementation
    protected static boolean doSwapCell(int desPos, int srcPos, long handle) {
        int[] winAt = windows.get(handle).winAt;
        int des = winAt[desPos];
        winAt[desPos] = winAt[srcPos];
        winAt[srcPos] = des;
        return true;
    }

    @Implementation
    protected static boolean onMaxWindow(int winIndex, long handle) {
        windows.get(handle).maxWinIndex = winIndex;
        return true;
    }

    @Implementation
    protected static boolean onResumeWindow(int winIndex, long handle) {
        windows.get(handle).maxWinIndex = -1;
        return true;
    }

    @Implementation
    protected static boolean isMaxingCell(long handle) {
        return windows.get(handle).maxWinIndex != -1;
    }

    @Implementation
    protected static int getSelectWinIndex(long handle) {
        return windows.get(handle).selected;
    }

    @Implementation
    protected static boolean setSelectWinIndex(int winIndex, long handle) {
        windows.get(handle).selected = winIndex;
        return true;
    }

    @Implementation
    protected static String getToolbarText(int winIndex, long handle) {
        return windows.get(handle).toolbarTexts.getOrDefault(winIndex, "");
    }

    @Implementation
    protected static boolean setToolbarText(int winIndex, String text, long handle) {
        windows.get(handle).toolbarTexts.put(winIndex, text);
        return true;
    }

    @Implementation
    protected static void addCamera(int winIndex, long handle) {
        windows.get(handle).cameras.add(winIndex);
    }

    @Implementation
    protected static void removeCamera(int winIndex, long handle) {
        windows.get(handle).cameras.remove(winIndex);
    }

    @Implementation
    protected static void clearCamera(long handle) {
        windows.get(handle).cameras.clear();
    }

    @Implementation
    protected static boolean isCellEmpty(int pos, long handle) {
        Window w = windows.get(handle);
        return !w.cameras.contains(w.winAt[pos]);
    }

    @Implementation
    protected static boolean setPlayingFlag(int winIndex, boolean playing, long handle) {
        return true;
    }

    @Implementation
    protected static boolean setEPTZMode(int winIndex, boolean on, long handle) {
        if (on) {
            windows.get(handle).eZoom.add(winIndex);
        } else {
            windows.get(handle).eZoom.remove(winIndex);
        }
        return true;
    }

    @Implementation
    protected static boolean isEPTZEnable(int winIndex, long handle) {
        return windows.get(handle).eZoom.contains(winIndex);
    }

    /** No caller sets a UI control mode: every one is off. */
    @Implementation
    protected static int getUIControlMode(int key, long handle) {
        return 0;
    }
}
