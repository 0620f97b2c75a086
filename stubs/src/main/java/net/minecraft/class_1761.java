// Stand-in for the host (Minecraft 1.21.1), written from the mod's calls; not the game's code.
package net.minecraft;

/** Item group (creative tab); its entries are filled by events. */
public class class_1761 {
    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
