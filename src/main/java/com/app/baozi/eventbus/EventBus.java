package com.app.baozi.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简单的消息订阅/分发
 * Subscribers are keyed by event name. Events are delivered on the main thread, with the same key
 * instance the publisher passed, since subscribers compare keys with ==.
 */
public class EventBus {

    /**
     * volatile is needed for the double-checked lock, so another thread never sees a half-built
     * instance.
     */
    private volatile static EventBus INSTANCE;

    private final Map<String, List<SubscriberChangeListener>> subscribers = new HashMap<>();
    /**
     * The handler is bound to the main looper, so posted deliveries run on the main thread
     * whichever thread created the bus.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        if (INSTANCE == null) {
            synchronized (EventBus.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EventBus();
                }
            }
        }
        return INSTANCE;
    }

    private EventBus() {
    }

    /**
     * Subscribing the same listener twice to one key keeps a single entry.
     */
    public synchronized void subscribe(String key, SubscriberChangeListener listener) {
        List<SubscriberChangeListener> list = subscribers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unSubscribe(String key, SubscriberChangeListener listener) {
        List<SubscriberChangeListener> list = subscribers.get(key);
        if (list == null) return;
        list.remove(listener);
        // Empty lists are dropped, so deliver can treat a missing key as having no subscribers.
        if (list.isEmpty()) {
            subscribers.remove(key);
        }
    }

    /**
     * Delivers right away on the main thread, otherwise posts to it.
     */
    public void notifyDataUpdate(final String key, final Object value) {
        // On the main thread the listeners have run before this returns. From other threads it
        // returns first and delivery follows later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(key, value);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(key, value);
                }
            });
        }
    }

    private void deliver(String key, Object value) {
        // A copy, so listeners may (un)subscribe while being notified.
        List<SubscriberChangeListener> copy;
        // Listeners run outside the lock, so a slow listener does not hold up subscribe calls from
        // other threads.
        synchronized (this) {
            List<SubscriberChangeListener> list = subscribers.get(key);
            if (list == null) return;
            copy = new ArrayList<>(list);
        }
        for (SubscriberChangeListener listener : copy) {
            listener.onSubscriberDataChanged(key, value);
        }
    }

    public interface SubscriberChangeListener {
        void onSubscriberDataChanged(Object key, Object value);
    }
}
