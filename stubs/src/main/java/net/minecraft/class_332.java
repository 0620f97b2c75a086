// Stand-in for the host (Minecraft): a draw context painting into a BufferedImage, not the game's code.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import javax.imageio.ImageIO;

public class class_332 {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final int width;
    private final int height;
    private final int scale;
    private final BufferedImage image;
    private final Graphics2D g;
    private final Font font;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<String> texts = new ArrayList<>();
    private final java.util.Map<String, int[]> positions = new java.util.HashMap<>();

    /** width and height in screen units; the image is width*scale x height*scale pixels. */
    public class_332(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        this.g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        // Glyphs are placed one per cell of class_327's width, so the font only has to fit the cell.
        this.font = new Font(Font.MONOSPACED, Font.PLAIN, 9 * scale);
    }

    /** Fills the rectangle with an ARGB color, blended over what is there. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int left = Math.min(x1, x2), right = Math.max(x1, x2);
        int top = Math.min(y1, y2), bottom = Math.max(y1, y2);
        g.setColor(new Color(color, true));
        g.fillRect(left * scale, top * scale, (right - left) * scale, (bottom - top) * scale);
    }

    /** Draws text with a shadow at (x, y), its top-left corner; returns the x after the text. */
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        texts.add(text);
        positions.put(text, new int[] {x, y});
        // Text colors come as 0xRRGGBB; no alpha means opaque.
        int argb = (color >>> 24) == 0 ? color | 0xFF000000 : color;
        int shadow = (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2);
        drawString(textRenderer, text, x + 1, y + 1, shadow);
        drawString(textRenderer, text, x, y, argb);
        return x + textRenderer.method_1727(text);
    }

    private void drawString(class_327 textRenderer, String text, int x, int y, int argb) {
        g.setColor(new Color(argb, true));
        g.setFont(font);
        int baseline = (y + 7) * scale;
        int cx = x;
        for (int i = 0; i < text.length(); i++) {
            String ch = text.substring(i, i + 1);
            g.drawString(ch, cx * scale, baseline);
            cx += textRenderer.method_1727(ch);
        }
    }

    /** Enables clipping to the rectangle (nested calls intersect). */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(x1 * scale, y1 * scale, Math.max(0, x2 - x1) * scale, Math.max(0, y2 - y1) * scale);
        Rectangle top = scissors.peek();
        if (top != null) {
            r = r.intersection(top);
        }
        scissors.push(r);
        g.setClip(r);
    }

    /** Disables the last clipping rectangle. */
    public void method_44380() {
        scissors.pop();
        g.setClip(scissors.peek());
    }

    /** Draws a tooltip box with the lines next to (x, y). */
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        int w = 0;
        for (class_2561 line : lines) {
            w = Math.max(w, textRenderer.method_1727(line.getString()));
        }
        int h = lines.size() * 10 - 2;
        int tx = x + 12, ty = y - 12;
        if (tx + w + 4 > width) tx = Math.max(4, x - 16 - w);
        if (ty + h + 4 > height) ty = height - h - 4;
        if (ty < 4) ty = 4;
        method_25294(tx - 4, ty - 4, tx + w + 4, ty + h + 4, 0xFF5000FF);
        method_25294(tx - 3, ty - 3, tx + w + 3, ty + h + 3, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            method_25303(textRenderer, lines.get(i).getString(), tx, ty + i * 10, 0xFFFFFF);
        }
    }

    // Host accessors.

    public BufferedImage getImage() {
        return image;
    }

    /** Every string drawn so far, in order, tooltip lines included. */
    public List<String> getTexts() {
        return texts;
    }

    /** Where text was last drawn (its top-left corner), or null. */
    public int[] positionOf(String text) {
        return positions.get(text);
    }

    public void save(Path png) {
        try {
            Path parent = png.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            ImageIO.write(image, "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
