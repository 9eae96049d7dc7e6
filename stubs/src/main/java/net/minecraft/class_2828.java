// Stand-in for Minecraft 1.21.1's PlayerMoveC2SPacket (class_2828): the player's height and ground state; PositionAndOnGround (class_2829), LookAndOnGround (class_2831).
package net.minecraft;

public abstract class class_2828 implements class_2596<Object> {
    public final double y;
    public final boolean onGround;

    protected class_2828(double y, boolean onGround) {
        this.y = y;
        this.onGround = onGround;
    }

    public static class class_2829 extends class_2828 {
        /**
         * x and z are dropped here, while the game's packet keeps all three.
         */
        public class_2829(double x, double y, double z, boolean onGround) {
            super(y, onGround);
        }
    }

    // LookAndOnGround: a rotation and no position (y stays 0)
    public static class class_2831 extends class_2828 {
        public final float yaw;
        public final float pitch;

        public class_2831(float yaw, float pitch, boolean onGround) {
            super(0, onGround);
            this.yaw = yaw;
            this.pitch = pitch;
        }
    }
}
