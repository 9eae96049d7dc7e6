// Stand-in for Minecraft 1.21.1's ProjectileUtil (class_1675): the entity raycast along one step of a projectile.
package net.minecraft;

import java.util.Optional;
import java.util.function.Predicate;

public final class class_1675 {
    // The nearest entity (other than the shooter) passing the predicate whose box, grown by its targeting margin,
    // touches the step's box and is crossed by the segment min..max; maxDistance is a squared distance.
    public static class_3966 method_18075(class_1297 shooter, class_243 min, class_243 max, class_238 box,
                                          Predicate<class_1297> predicate, double maxDistance) {
        if (!(shooter.method_37908() instanceof class_638 world)) {
            return null;
        }
        double best = maxDistance;
        class_1297 hit = null;
        class_243 hitPos = null;
        for (class_1297 entity : world.method_18112()) {
            if (entity == shooter || !predicate.test(entity)) {
                continue;
            }
            class_238 entityBox = entity.method_5829().method_1014(entity.method_5871());
            if (!entityBox.method_994(box)) {
                continue;
            }
            Optional<class_243> pos = entityBox.method_992(min, max);
            if (pos.isPresent() && min.method_1025(pos.get()) < best) {
                best = min.method_1025(pos.get());
                hit = entity;
                hitPos = pos.get();
            }
        }
        return hit == null ? null : new class_3966(hit, hitPos);
    }
}
