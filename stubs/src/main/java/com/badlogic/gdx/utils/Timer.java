// Plain stand-in for libGDX's Timer: tasks run from the application loop once their delay has passed.
package com.badlogic.gdx.utils;

import java.util.ArrayList;

public class Timer {
    private static final ArrayList<Task> tasks = new ArrayList<Task>();
    /** Seconds of loop time counted by update. */
    private static double time;

    /** A unit of work; run() is called once on the loop's thread when it is due. */
    public abstract static class Task implements Runnable {
        boolean scheduled;
        double due;

        @Override
        public abstract void run();

        /** cancel: a task not yet run never runs; it may be scheduled again. */
        public void a() {
            synchronized (tasks) {
                scheduled = false;
                tasks.remove(this);
            }
        }
    }

    /** scheduleTask(task, delaySeconds): returns the task. */
    public static Task c(Task task, float delaySeconds) {
        synchronized (tasks) {
            task.scheduled = true;
            task.due = time + delaySeconds;
            int i = tasks.size();
            while (i > 0 && tasks.get(i - 1).due > task.due) i--;
            tasks.add(i, task);
        }
        return task;
    }

    /** Drops every scheduled task (internal; a backend calls it when an application starts or ends). */
    public static void clear() {
        synchronized (tasks) {
            for (Task task : tasks) task.scheduled = false;
            tasks.clear();
        }
    }

    /** Advances loop time by delta and runs, in due order, the tasks due by then (internal; backends call it each frame). */
    public static void update(float delta) {
        ArrayList<Task> due = new ArrayList<Task>();
        synchronized (tasks) {
            time += delta;
            while (!tasks.isEmpty() && tasks.get(0).due <= time) due.add(tasks.remove(0));
        }
        for (Task task : due) {
            synchronized (tasks) {
                // A task cancelled by one that ran before it in this update is skipped.
                if (!task.scheduled || tasks.contains(task)) continue;
                task.scheduled = false;
            }
            task.run();
        }
    }
}
