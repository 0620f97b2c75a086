// Stand-in for the host: the README's example run, playing only the game's and the player's part.
package stubs.host;

import java.nio.file.Path;

import net.minecraft.class_1311;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_5138;

/**
 * A player places a biome anchor and the blocks of the desert rule, builds the desert, breaks a
 * cactus, comes back after a save and reload, builds again and deactivates, then builds a pillager outpost with a structure
 * anchor. Each screen opened is saved as a PNG in run/screens/.
 */
public class Example {
    private static Host host;
    private static int shot;

    public static void main(String[] args) {
        host = new Host();
        class_2338 anchor = new class_2338(8, 64, 8);
        host.player.method_5814(8, 64, 12);
        host.place(anchor, "biomebuilder:biome_anchor");
        host.placeRow(new class_2338(0, 63, 0), 16, "minecraft:sand");
        host.placeRow(new class_2338(0, 63, 2), 2, "minecraft:cactus");
        System.out.println("Placed a biome anchor at 8 64 8, 16 sand and 2 cactus; biome there: " + biome(anchor));

        host.use(anchor);
        show("biome anchor used");
        host.click("Desert");
        host.click("Select");
        show("Desert selected");
        host.click("Build");
        show("Build pressed");
        System.out.println("Biome at the anchor: " + biome(anchor) + ", at 15 -64 15: " + biome(new class_2338(15, -64, 15))
                + ", next chunk: " + biome(new class_2338(16, 64, 8)) + "; anchor light " + light(anchor)
                + "; chunk packets sent to the player: " + host.player.field_13987.sent.size());

        host.breakBlock(new class_2338(0, 63, 2));
        System.out.println("Broke a cactus: biome at the anchor " + biome(anchor) + ", anchor light " + light(anchor));
        host.use(anchor);
        show("biome anchor used again");

        host = host.reload();
        System.out.println("Saved and reloaded: biome at the anchor " + biome(anchor) + ", anchor still there: "
                + host.overworld.method_8320(anchor).method_26204());
        host.use(anchor);
        show("biome anchor used after reload");
        host.place(new class_2338(0, 63, 2), "minecraft:cactus");
        host.use(anchor);
        host.click("Build");
        show("a cactus placed again and Build pressed");
        host.click("Deactivate");
        show("Deactivate pressed");
        System.out.println("Biome at the anchor: " + biome(anchor) + ", anchor light " + light(anchor));

        class_2338 structureAnchor = new class_2338(40, 64, 8);
        host.place(structureAnchor, "biomebuilder:structure_anchor");
        host.placeRow(new class_2338(32, 63, 0), 8, "minecraft:dark_oak_log");
        host.placeRow(new class_2338(32, 63, 2), 16, "minecraft:cobblestone");
        System.out.println("Placed a structure anchor at 40 64 8, 8 dark oak logs and 16 cobblestone");
        host.use(structureAnchor);
        show("structure anchor used");
        host.click("Pillager Outpost");
        host.click("Select");
        show("Pillager Outpost selected");
        host.click("Build");
        show("Build pressed");
        System.out.println("Structures in chunk [2, 0]: " + structures(host.overworld)
                + "; monsters spawning there: " + monsters(host.overworld, structureAnchor)
                + "; in chunk [5, 0]: " + monsters(host.overworld, new class_2338(88, 64, 8)));
        host = host.reload();
        System.out.println("Saved and reloaded: structures in chunk [2, 0]: " + structures(host.overworld)
                + "; monsters spawning there: " + monsters(host.overworld, structureAnchor));
    }

    private static String biome(class_2338 pos) {
        return host.overworld.method_23753(pos).method_40230().orElseThrow().method_29177().toString();
    }

    private static String light(class_2338 pos) {
        var state = host.overworld.method_8320(pos);
        return state.method_26213() + (state.method_11654(class_2741.field_12548) ? " (lit)" : " (unlit)");
    }

    private static String structures(class_3218 world) {
        var structureIds = world.method_30349().method_30530(net.minecraft.class_7924.field_41246);
        StringBuilder sb = new StringBuilder();
        world.method_8497(2, 0).method_12016().forEach((structure, start) -> sb.append(structureIds.method_10221(structure))
                .append(start.method_16657() ? " with pieces " + start.method_14963().stream()
                        .map(p -> net.minecraft.class_7923.field_41146.method_10221(p.method_16653()).toString()).toList() : " (removed)").append(' '));
        return sb.length() == 0 ? "none" : sb.toString().trim();
    }

    private static String monsters(class_3218 world, class_2338 pos) {
        return world.method_14178().method_12129().method_12113(world.method_23753(pos), new class_5138(world),
                class_1311.field_6302, pos).method_34994().stream().map(e -> e.type()).toList().toString();
    }

    /** Prints what the open screen shows and saves it as a PNG. */
    private static void show(String what) {
        if (host.screen() == null) {
            System.out.println("After " + what + ": no screen open");
            return;
        }
        Path png = Path.of("run", "screens", String.format("%02d.png", ++shot));
        var frame = host.draw(png, -1, -1);
        System.out.println("After " + what + ", the screen shows (" + png + "): " + String.join(" | ", frame.getTexts()));
    }
}
