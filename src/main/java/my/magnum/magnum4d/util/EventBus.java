/*
 * Carries app events from posters to subscribers through one shared PublishSubject, held by a
 * lazily created singleton. subscribe filters the stream to one event class, can move delivery to
 * the main thread, and files the disposable under the subscriber object; unsubscribe disposes
 * everything filed under it. The setLive* helpers post their value as a plain event, so
 * subscribers receive it by subscribing to String, Integer or LiveCountdown. Only events posted
 * after a subscription starts reach it.
 */
package my.magnum.magnum4d.util;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import my.magnum.magnum4d.live.LiveCountdown;

/**
 * The app's event bus: events are delivered by type to the subscribers of that type. Each
 * subscriber's subscriptions are kept together so that unsubscribe removes them all.
 */
public class EventBus {

    private static EventBus instance;

    /**
     * toSerialized lets post be called from any thread while onNext calls still arrive one at a
     * time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * @param onMainThread deliver the events on the main thread
     */
    public synchronized <T> void subscribe(Object subscriber, Class<T> eventType, Consumer<T> onEvent, boolean onMainThread) {
        Observable<T> events = bus.ofType(eventType);
        if (onMainThread) {
            events = events.observeOn(AndroidSchedulers.mainThread());
        }
        CompositeDisposable disposables = subscriptions.get(subscriber);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            subscriptions.put(subscriber, disposables);
        }
        disposables.add(events.subscribe(onEvent));
    }

    public synchronized void unsubscribe(Object subscriber) {
        // Removing the entry matters: a disposed CompositeDisposable disposes anything added
        // later, so the next subscribe for this subscriber must start a fresh one.
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public void setLiveUrl(String liveUrl) {
        post(liveUrl);
    }

    public void setLiveVisibility(int visibility) {
        post(visibility);
    }

    public void setLiveCountdown(LiveCountdown liveCountdown) {
        post(liveCountdown);
    }
}
