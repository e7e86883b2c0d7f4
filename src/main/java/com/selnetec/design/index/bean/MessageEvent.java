package com.selnetec.design.index.bean;

/**
 * EventBus 事件，按 name 区分
 */

public class MessageEvent {
    private String name;
    /**
     * Payload handed in by the poster; every current poster passes null.
     */
    private Object obj;

    /**
     * obj has no getter, so receivers can match on name only.
     */
    public MessageEvent(String name, Object obj) {
        this.name = name;
        this.obj = obj;
    }

    public String getName() {
        return name;
    }
}
