package com.meldarex.gamenews.model;

/**
 * Holder of the events posted on the EventBus.
 */
public class EventBusModel {

    /**
     * Event with an int type code (e.g. 1004, 2003, 4001) and an optional payload (Bundle, List,
     * String, Integer ...), received by the onEvent/onEventMainThread(MsgEvent) subscribers.
     */
    public static class MsgEvent {
        private int type;
        private Object object;

        public MsgEvent() {
        }

        public MsgEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }
    }
}
