// Stand-in for Minecraft 1.21.1's BlockPos (class_2338): an int position.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338 method_10084() {
        return method_10086(1);
    }

    public class_2338 method_10074() {
        return method_10087(1);
    }

    public class_2338 method_10093(class_2350 dir) {
        return method_10069(dir.method_10148(), dir.method_10164(), dir.method_10165());
    }

    public class_2338 method_10095() {
        return method_10069(0, 0, -1);
    }

    public class_2338 method_10072() {
        return method_10069(0, 0, 1);
    }

    public class_2338 method_10078() {
        return method_10069(1, 0, 0);
    }

    public class_2338 method_10067() {
        return method_10069(-1, 0, 0);
    }

    // every position of the box between the two corners
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        // Each position here is a new object, with z varying fastest; Minecraft's iterate reuses
        // one mutable position and varies x fastest.
        java.util.List<class_2338> all = new java.util.ArrayList<>();
        for (int x = Math.min(a.method_10263(), b.method_10263()); x <= Math.max(a.method_10263(), b.method_10263()); x++) {
            for (int y = Math.min(a.method_10264(), b.method_10264()); y <= Math.max(a.method_10264(), b.method_10264()); y++) {
                for (int z = Math.min(a.method_10260(), b.method_10260()); z <= Math.max(a.method_10260(), b.method_10260()); z++) {
                    all.add(new class_2338(x, y, z));
                }
            }
        }
        return all;
    }

    public class_2338 method_10086(int n) {
        return new class_2338(method_10263(), method_10264() + n, method_10260());
    }

    public class_2338 method_10087(int n) {
        return method_10086(-n);
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10062() {
        return this;
    }

    public class_243 method_46558() {
        return new class_243(method_10263() + 0.5, method_10264() + 0.5, method_10260() + 0.5);
    }

    // every position of the box around center, shell by shell of growing Manhattan distance
    public static Iterable<class_2338> method_25996(class_2338 center, int rx, int ry, int rz) {
        // Positions here are new objects, whereas Minecraft's iterateOutwards reuses one mutable
        // position.
        return () -> java.util.stream.IntStream.rangeClosed(0, rx + ry + rz).boxed().flatMap(d -> {
            java.util.List<class_2338> shell = new java.util.ArrayList<>();
            for (int dx = -Math.min(rx, d); dx <= Math.min(rx, d); dx++) {
                int restY = d - Math.abs(dx);
                for (int dy = -Math.min(ry, restY); dy <= Math.min(ry, restY); dy++) {
                    int dz = restY - Math.abs(dy);
                    if (dz > rz) continue;
                    shell.add(center.method_10069(dx, dy, dz));
                    if (dz != 0) shell.add(center.method_10069(dx, dy, -dz));
                }
            }
            return shell.stream();
        }).iterator();
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
