// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

import java.util.List;

/** Chunk biome data packet: for each chunk, its position and its sections' biomes. */
public record class_8212(List<class_1923> chunks, List<List<class_6880<class_1959>>> biomes) implements class_2596<Object> {

    public static class_8212 method_49685(List<class_2818> chunks) {
        return new class_8212(chunks.stream().map(class_2818::method_12004).toList(), chunks.stream()
                .map(chunk -> java.util.Arrays.stream(chunk.method_12006()).map(s -> s.method_38294().method_12321(0, 0, 0)).toList())
                .toList());
    }
}
