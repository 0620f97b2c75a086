// Stand-in for the host (Minecraft): the drawable interface, not the game's code.
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
