package com.altaren.engine.base;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * <p/>
 * Maintain all the Activity class process manager, Through the "Activity Stack" by "First in last out"
 * Feature to manage all the Activity, to facilitate the management of each Activity monitoring,
 * View and operating.
 *
 */
public class ActivityStack {

    private static ActivityStack instance;



    /**
     * Static, yet assigned only in the private constructor, which getInstance runs once. Entries
     * are kept in push order, with the oldest at index 0.
     */
    private static Stack<Activity> activities;

    /**
     * Instantiated by a single construction function method
     */
    private ActivityStack() {
        activities = new Stack<Activity>();
    }

    /**
     * Get the instance, only one ActivityStack instance
     *
     * @return instance object
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Record the activity used for class monitoring management
     *
     * @param activity activity
     */
    public void push(Activity activity) {
        // Duplicates are not checked, so pushing the same activity twice leaves two entries.
        activities.add(activity);
    }

    /**
     * The end of this activity.
     *
     * @param clazz class
     */
    public void finishByClass(Class<?> clazz) {
        // When no entry matches, findByClass returns null and finishActivity ignores it, so
        // finishing an absent class does nothing.
        finishActivity(findByClass(clazz));
    }

    /**
     * Get the current activity of the top of the stack
     *
     * @return activity
     */
    public Activity getTopActivity() {
        // Throws NoSuchElementException when the stack is empty.
        return activities.lastElement();
    }

    /**
     * Through the Class search for Activity instance
     *
     * @param clazz class
     * @return class of the array
     */
    public Activity findByClass(Class<?> clazz) {
        // Classes must match exactly, so subclasses do not count. Iteration starts from the oldest
        // entry, so the earliest-pushed instance is returned.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(clazz)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Remove from the stack Activity
     *
     * @param activity activity
     */
    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * All activity end
     */
    public void finishAll() {
        // BaseActivity.finish does not touch the stack; removal happens later in onDestroy. That
        // keeps indexing by the starting size valid, and clear then drops every reference at once.
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    /**
     * Activity end
     *
     * @param activity activity
     */
    public void finishActivity(Activity activity) {

        if (activity != null) {
            // Removed before finishing, so the later remove in onDestroy finds nothing and changes
            // nothing.
            activities.remove(activity);
            activity.finish();
        }
    }

}
