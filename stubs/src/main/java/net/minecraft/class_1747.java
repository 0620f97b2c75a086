// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Item that places a block. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 method_7711() {
        return block;
    }
}
