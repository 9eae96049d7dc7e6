package dev.zalnoto.argon.event.events;

import net.minecraft.class_332;

public interface HudListener {
    void onRenderHud(HudEvent event);

    class HudEvent {
        public final class_332 context;
        public final float delta;

        public HudEvent(class_332 context, float delta) {
            this.context = context;
            this.delta = delta;
        }
    }
}
