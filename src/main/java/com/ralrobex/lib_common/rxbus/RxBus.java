package com.ralrobex.lib_common.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide events by key; pages that support it receive them in BaseActivity.onRxEvent.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(String key, Object data) {
        bus.onNext(new Event(key, data));
    }

    public Observable<Event> toObservable() {
        return bus;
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
