// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** A world's saved data by name, read from its save on first use and written back on save. */
public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final class_32.class_5143 session;
    private final String directory;
    private final class_7225.class_7874 registryLookup;

    public class_26(class_32.class_5143 session, String directory, class_7225.class_7874 registryLookup) {
        this.session = session;
        this.directory = directory;
        this.registryLookup = registryLookup;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, name -> {
            class_2487 saved = session.read(directory + name);
            return saved == null ? type.constructor().get()
                    : type.deserializer().apply(saved.method_10562("data"), registryLookup);
        });
    }

    public void method_125() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            class_2487 nbt = new class_2487();
            nbt.method_10566("data", state.method_75(new class_2487(), registryLookup));
            session.write(directory + id, nbt);
            state.method_78(false);
        });
    }
}
