package dev.zalnoto.argon.event.events;

public interface TickListener {
    void onTick();
}
