package com.ralrobex.lib_common.rxbus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide events by key; pages that support it receive them in BaseActivity.onRxEvent. An event
 * posted while no page listens waits for the next one that does.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    /**
     * Serialized, so posts from several threads reach observers one at a time.
     */
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();
    private final List<Event> pending = new ArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized void post(String key, Object data) {
        // Held events go to the next subscriber only; the first to subscribe drains them and later
        // ones never see them.
        if (bus.hasObservers()) {
            bus.onNext(new Event(key, data));
        } else {
            pending.add(new Event(key, data));
        }
    }

    public Observable<Event> toObservable() {
        // Deferred, so the held events are taken at subscription, not when toObservable is called.
        return Observable.defer(() -> {
            List<Event> held;
            synchronized (this) {
                held = new ArrayList<>(pending);
                pending.clear();
            }
            // Held events come first, in the order they were posted, then the live ones.
            return bus.startWith(held);
        });
    }

    public static class Event {
        public final String key;
        public final Object data;

        Event(String key, Object data) {
            this.key = key;
            this.data = data;
        }
    }
}
