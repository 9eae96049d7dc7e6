package dev.zalnoto.argon.event.events;

import net.minecraft.class_1297;

public interface AttackListener {
    void onAttack(AttackEvent event);

    class AttackEvent {
        private final class_1297 target;

        public AttackEvent(class_1297 target) {
            this.target = target;
        }

        public class_1297 getTarget() {
            return target;
        }
    }
}
