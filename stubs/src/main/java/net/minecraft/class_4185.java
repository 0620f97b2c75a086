// Stand-in for the host (Minecraft): a plain button (widget base classes merged in), not the game's code.
package net.minecraft;

public class class_4185 implements class_364, class_4068, class_6379 {
    /** Visible. */
    public boolean field_22764 = true;
    /** Active. */
    public boolean field_22763 = true;

    private int x;
    private int y;
    private int width;
    private int height;
    private final class_2561 message;
    private final class_4241 onPress;
    private boolean focused;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    /** Starts a builder. */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25358(int width) {
        this.width = width;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** A left click on a visible, active button within its bounds presses it. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A press here only runs the callback; the game's button plays the click sound first.
        if (button == 0 && field_22763 && method_25405(mouseX, mouseY)) {
            onPress.onPress(this);
            return true;
        }
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) {
            return;
        }
        // The body is a flat gray fill, darker when inactive, whereas the game's button draws a
        // textured sprite with its own look when hovered or focused.
        context.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF6E6E6E : 0xFF2C2C2C);
        class_327 tr = class_310.method_1551().field_1772;
        String text = message.getString();
        context.method_25303(tr, text, x + (width - tr.method_1727(text)) / 2, y + (height - 8) / 2,
                field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Sets position and size. */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
