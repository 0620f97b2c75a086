// Stand-in for the host (Minecraft): a fixed-metric text renderer, not the game's code.
package net.minecraft;

public class class_327 {
    /** Width of every character in screen units; class_332 draws text on the same grid. */
    private static final int CHAR_WIDTH = 6;

    /** Line height. */
    public final int field_2000 = 9;

    /** Width of the text in screen units. */
    public int method_1727(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }
}
