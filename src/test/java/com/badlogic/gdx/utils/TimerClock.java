/*
 * Lets tests drive libGDX's Timer from their own clock by using its package-private lock, thread
 * and update method, which is why it sits in com.badlogic.gdx.utils.
 */
package com.badlogic.gdx.utils;

/**
 * Runs libGDX's Timer on the test's clock instead of the wall clock: its thread stays paused, and
 * each call hands on to Gdx.app the tasks that are due by the given time.
 */
public class TimerClock {
    public static void advanceTo(long millis) {
        synchronized (Timer.threadLock) {
            Timer timer = Timer.instance();
            Timer.thread.pauseTimeMillis = millis;
            timer.update(millis, Long.MAX_VALUE);
        }
    }
}
