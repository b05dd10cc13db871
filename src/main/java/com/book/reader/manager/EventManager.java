package com.book.reader.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the shelf to reload from the database ("changBoolShelf", which BookShelfFragment
 * subscribes to) after the reader changed what is saved.
 */
public class EventManager {

    public static void refreshCollectionList() {
        EventBus.getDefault().post("changBoolShelf");
    }

    public static void refreshCollectionIcon() {
        EventBus.getDefault().post("changBoolShelf");
    }
}
