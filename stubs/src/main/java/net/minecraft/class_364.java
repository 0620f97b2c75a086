// Stand-in for the host (Minecraft): the input element interface, not the game's code.
package net.minecraft;

public interface class_364 {
    /** Mouse click; true when handled. */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Mouse scroll; true when handled. */
    default boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }

    /** Whether the mouse is over this element. */
    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }

    /** Sets focus. */
    default void method_25365(boolean focused) {
    }

    /** Whether focused. */
    default boolean method_25370() {
        return false;
    }
}
