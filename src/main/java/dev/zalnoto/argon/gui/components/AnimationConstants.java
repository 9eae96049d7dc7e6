/*
 * Shared tuning values for the click GUI animations: per-frame easing fractions for hover and
 * enable changes, base alphas and pulse ranges for the glow and shadow around enabled buttons, and
 * bounce timings.
 */
package dev.zalnoto.argon.gui.components;

public final class AnimationConstants {
    public static final float HOVER_TRANSITION_SPEED = 0.05f;
    public static final int HOVER_ALPHA_TARGET = 30;
    public static final float GLOW_PULSE_SPEED = 1.5f;
    public static final int GLOW_BASE_ALPHA = 20;
    public static final int GLOW_PULSE_RANGE = 15;
    public static final int SHADOW_BASE_ALPHA = 10;
    public static final int SHADOW_PULSE_RANGE = 8;
    public static final float ENABLE_TRANSITION_SPEED = 0.15f;
    public static final float BOUNCE_DURATION = 0.5f;
    public static final float BOUNCE_SCALE = 0.1f;
    public static final float WINDOW_ENTRANCE_BOUNCE = 0.3f;

    private AnimationConstants() {
    }
}
