// Stand-in for Minecraft 1.21.1's ClientWorld (class_638): the entities the client knows, ticked plainly.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_1297> entities = new ArrayList<>();
    private final class_631 chunkManager = new class_631(this);

    public class_631 method_2935() {
        return chunkManager;
    }

    public class_2818 method_8497(int x, int z) {
        return chunkManager.getChunk(x, z);
    }

    public boolean method_8393(int x, int z) {
        return chunkManager.method_12123(x, z);
    }

    // getOtherEntities: those whose box meets the given box, leaving out one entity (or none)
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e != except && e.method_5829().method_994(box)) {
                found.add(e);
            }
        }
        return found;
    }

    public void method_53875(class_1297 entity) {
        entities.add(entity);
    }

    public Iterable<class_1297> method_18112() {
        return new ArrayList<>(entities);
    }

    public List<class_742> method_18456() {
        List<class_742> players = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e instanceof class_742 p) {
                players.add(p);
            }
        }
        return players;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) {
            if (e.method_5628() == id) {
                return e;
            }
        }
        return null;
    }

    public void method_18116() {
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481()) {
                entities.remove(e);
            } else {
                e.method_5773();
            }
        }
    }

    private long timeOfDay;

    public long method_8532() {
        return timeOfDay;
    }

    public void method_8435(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    // The client world's clock: the time of day advances with the time, one a tick.
    @Override
    public void tickTime() {
        super.tickTime();
        // Time of day advances every tick here. Minecraft's client world advances it only while
        // the daylight-cycle gamerule is on.
        timeOfDay++;
    }
}
