/*
 * Stand-in for Minecraft's net.minecraft.util.math.random.Random, seeded so a run repeats.
 */
package net.minecraft;

import java.util.Random;

public final class class_5819 {
    private final Random random;

    public class_5819(long seed) {
        this.random = new Random(seed);
    }

    public float method_43057() {
        return random.nextFloat();
    }

    public double nextTriangular(double mode, double deviation) {
        return mode + deviation * (random.nextDouble() - random.nextDouble());
    }
}
