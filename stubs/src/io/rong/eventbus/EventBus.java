// Stand-in for RongCloud's bundled EventBus (io.rong.eventbus.EventBus, a copy of greenrobot
// EventBus 2.x): its own bus instance, handed on to de.greenrobot.event.EventBus 2.4 with the
// same onEvent / onEventMainThread subscriber methods.
package io.rong.eventbus;

public class EventBus {

    private static volatile EventBus defaultInstance;

    private final de.greenrobot.event.EventBus bus;

    private EventBus() {
        bus = new de.greenrobot.event.EventBus();
    }

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
