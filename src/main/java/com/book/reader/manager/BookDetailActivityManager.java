package com.book.reader.manager;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Keeps the open book detail screens, oldest first; finishFiveActivity closes the oldest ones
 * so that at most five stay stacked (detail, recommended book, its detail, ...).
 */
public class BookDetailActivityManager {

    private static final int MAX = 5;
    private static final BookDetailActivityManager manager = new BookDetailActivityManager();
    private final LinkedList<Activity> activities = new LinkedList<>();

    public static BookDetailActivityManager getInstance() {
        return manager;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void RemoveActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishFiveActivity() {
        while (activities.size() > MAX) {
            activities.removeFirst().finish();
        }
    }
}
