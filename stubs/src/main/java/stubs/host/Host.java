// Stand-in for the host: the game's part of a run (server, worlds, one player and its client), not the mod.
package stubs.host;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1937;
import net.minecraft.class_1992;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_32;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3754;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * A server loaded from one save, with an overworld (all plains when generated) and a nether, one
 * player in the overworld, and the client that plays as that player.
 */
public class Host {
    public final class_32.class_5143 save;
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 overworld;
    public final class_3218 nether;
    public final class_3222 player;
    public final class_310 client = class_310.method_1551();

    public Host() {
        this(new class_32.class_5143());
    }

    private Host(class_32.class_5143 save) {
        this.save = save;
        overworld = world(class_1937.field_25179, "minecraft:plains");
        nether = world(class_1937.field_25180, "minecraft:nether_wastes");
        player = new class_3222(server, overworld);
        ClientPlayNetworking.player = player;
        client.method_1507(null);
    }

    private class_3218 world(class_5321<class_1937> key, String biome) {
        var biomes = server.method_30611().method_30530(class_7924.field_41236);
        var generator = new class_3754(new class_1992(biomes.method_40290(class_5321.method_29179(class_7924.field_41236, class_2960.method_60654(biome)))));
        return new class_3218(server, Runnable::run, save, null, key, new class_5363(generator), null, false, 0L, List.of(), false, null);
    }

    /** Saves every world and starts a new server from the same save, as quitting and joining again. */
    public Host reload() {
        overworld.save();
        nether.save();
        return new Host(save);
    }

    public static class_2680 state(String blockId) {
        return class_7923.field_41175.method_10223(class_2960.method_60654(blockId)).method_9564();
    }

    public void place(class_2338 pos, String blockId) {
        overworld.method_8652(pos, state(blockId), 3);
    }

    /** Places count blocks in a row along x from start. */
    public void placeRow(class_2338 start, int count, String blockId) {
        for (int i = 0; i < count; i++) place(new class_2338(start.method_10263() + i, start.method_10264(), start.method_10260()), blockId);
    }

    /** The player walks up to the block at pos and uses it (right click). */
    public void use(class_2338 pos) {
        player.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 2.5);
        overworld.method_8320(pos).method_55780(overworld, player, new class_3965(pos));
    }

    /** The player breaks the block at pos: it is removed, then the AFTER event fires. */
    public void breakBlock(class_2338 pos) {
        class_2680 state = overworld.method_8320(pos);
        overworld.method_8650(pos, false);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(overworld, player, pos, state, null);
    }

    public class_437 screen() {
        return client.field_1755;
    }

    /** Draws the open screen as a 427x240 frame; saves it as PNG when png is not null. */
    public class_332 draw(Path png, int mouseX, int mouseY) {
        class_332 context = new class_332(427, 240, 2);
        screen().method_25394(context, mouseX, mouseY, 0f);
        if (png != null) context.save(png);
        return context;
    }

    /** Clicks where the open screen draws text (a list row or a button's label). */
    public void click(String text) {
        int[] at = draw(null, -1, -1).positionOf(text);
        if (at == null) throw new IllegalStateException("No \"" + text + "\" on the screen");
        screen().method_25402(at[0] + 1, at[1] + 3, 0);
    }

    /** Turns the mouse wheel by amount (positive is up) over the text's place. */
    public void scroll(String text, double amount) {
        int[] at = draw(null, -1, -1).positionOf(text);
        screen().method_25401(at[0] + 1, at[1] + 3, 0, amount);
    }
}
