package dev.zalnoto.argon.utils;

/**
 * Measures the time since it was made or last reset.
 */
public final class TimerUtils {
    private long start = System.nanoTime();

    public boolean hasReached(double milliseconds) {
        return (System.nanoTime() - start) / 1_000_000.0 >= milliseconds;
    }

    public void reset() {
        start = System.nanoTime();
    }
}
