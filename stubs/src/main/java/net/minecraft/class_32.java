// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Level storage. */
public class class_32 {

    /** One save: the NBT written to it, by path. A world loaded from it again reads the same data. */
    public static class class_5143 {
        private final Map<String, class_2487> files = new HashMap<>();

        public void write(String path, class_2487 nbt) {
            files.put(path, nbt.method_10707());
        }

        /** A copy of what was written under path, or null. */
        public class_2487 read(String path) {
            class_2487 nbt = files.get(path);
            return nbt == null ? null : nbt.method_10707();
        }
    }
}
