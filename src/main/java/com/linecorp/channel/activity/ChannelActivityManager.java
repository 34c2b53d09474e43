package com.linecorp.channel.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the open channel browser activities by channel id.
 */
public final class ChannelActivityManager {
    private static final ChannelActivityManager instance = new ChannelActivityManager();
    private final Map<String, List<Activity>> activities = new HashMap<>();

    public static ChannelActivityManager getInstance() {
        return instance;
    }

    public synchronized void register(String channelId, Activity activity) {
        List<Activity> list = activities.get(channelId);
        if (list == null) {
            list = new ArrayList<>();
            activities.put(channelId, list);
        }
        list.add(activity);
    }

    public synchronized void unregister(String channelId, Activity activity) {
        List<Activity> list = activities.get(channelId);
        if (list != null) {
            list.remove(activity);
            if (list.isEmpty()) {
                activities.remove(channelId);
            }
        }
    }
}
