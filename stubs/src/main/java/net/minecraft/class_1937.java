// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** World: blocks and biomes read and written through its chunks. */
public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("the_nether"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("the_end"));

    private final class_5321<class_1937> registryKey;
    private final class_5455 registryManager;
    private final class_5819 random;
    private final int bottomY;
    private final int topY;

    /** The overworld spans Y -64..319, other dimensions 0..255. */
    protected class_1937(class_5321<class_1937> registryKey, class_5455 registryManager, long seed) {
        this.registryKey = registryKey;
        this.registryManager = registryManager;
        this.random = new class_5819(seed);
        this.bottomY = registryKey.equals(field_25179) ? -64 : 0;
        this.topY = registryKey.equals(field_25179) ? 320 : 256;
    }

    public boolean method_8608() {
        // Fixed false here, so every world acts as the server side; a client world in the game
        // answers true.
        return false;
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    public class_5455 method_30349() {
        return registryManager;
    }

    public class_5819 method_8409() {
        return random;
    }

    public int method_31607() {
        return bottomY;
    }

    /** One above the highest block. */
    public int method_31600() {
        return topY;
    }

    public abstract class_2818 method_8497(int chunkX, int chunkZ);

    private class_2818 chunkAt(class_2338 pos) {
        return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    public class_2680 method_8320(class_2338 pos) {
        if (pos.method_10264() < bottomY || pos.method_10264() >= topY) return class_2818.AIR;
        return chunkAt(pos).method_8320(pos);
    }

    /**
     * flags is ignored here; the game uses it to choose neighbour updates and client sync.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < bottomY || pos.method_10264() >= topY) return false;
        return !chunkAt(pos).method_12010(pos, state, false).equals(state);
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2818.AIR, 3);
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        return chunkAt(pos).method_16359(pos.method_10263() >> 2, pos.method_10264() >> 2, pos.method_10260() >> 2);
    }
}
