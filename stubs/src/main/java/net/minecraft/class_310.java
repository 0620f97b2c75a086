// Stand-in for the host (Minecraft): a plain client holding the current screen, not the game's code.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** Current screen, or null. */
    public class_437 field_1755;
    /** Text renderer. */
    public final class_327 field_1772 = new class_327();

    private class_310() {
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Runs the task now (there is one thread here). */
    public void execute(Runnable task) {
        task.run();
    }

    /** Sets the current screen and, when not null, initialises it at the game's scaled window size. */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 427, 240);
        }
    }
}
