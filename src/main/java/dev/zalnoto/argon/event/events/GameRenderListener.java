package dev.zalnoto.argon.event.events;

import net.minecraft.class_4587;

public interface GameRenderListener {
    void onGameRender(GameRenderEvent event);

    class GameRenderEvent {
        public final class_4587 matrices;
        public final float delta;

        public GameRenderEvent(class_4587 matrices, float delta) {
            this.matrices = matrices;
            this.delta = delta;
        }
    }
}
