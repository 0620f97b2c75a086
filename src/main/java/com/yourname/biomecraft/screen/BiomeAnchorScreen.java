/*
 * Runs the client-side settings window for a biome anchor block, built from one
 * OpenAnchorScreenPayload and shown as a fixed-size panel centred on screen. The constructor picks
 * a starting state from the payload's flags. Clicks, scrolls and the five buttons then move
 * between a flat biome list, a category list, a per-category biome list and a requirements view.
 * updateButtons shows and places the buttons for the current state, and each render pass draws the
 * panel for that same state. Choices go to the server as SavePendingBiomePayload and
 * AnchorActionPayload messages sent through ClientPlayNetworking; the screen never changes the
 * payload it was given.
 */
package com.yourname.biomecraft.screen;

import com.yourname.biomecraft.network.AnchorActionPayload;
import com.yourname.biomecraft.network.BiomeEntry;
import com.yourname.biomecraft.network.GroupEntry;
import com.yourname.biomecraft.network.OpenAnchorScreenPayload;
import com.yourname.biomecraft.network.SavePendingBiomePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class BiomeAnchorScreen extends class_437 {

    /**
     * Server snapshot the whole screen reads from: biome list, block counts, anchor position and
     * height, tier and flags.
     */
    private final OpenAnchorScreenPayload data;

    /**
     * Modes of the panel: a duplicate-anchor warning, a flat biome list, a category list, the
     * biomes of one category, and the requirement check for one chosen biome.
     */
    private enum State { DUPLICATE, IDLE, CATEGORY, CATEGORY_DETAIL, SELECTING }

    private State state;
    private String selectedBiomeId;
    private String selectedCategory;
    /**
     * Set when the requirements view was entered from a category's biome list, so goBack returns
     * there rather than to the flat list.
     */
    private boolean cameFromCategory = false;

    private static final int PW = 220;
    private static final int PH = 220;
    private static final int PAD = 10;
    private static final int ENTRY_H = 13;
    /**
     * Six rows of 13 pixels, 78 in all; every list shows at most six entries and scroll limits
     * subtract 6 to match.
     */
    private static final int LIST_H = 6 * ENTRY_H;
    /**
     * More than eight biomes switches the screen from the flat list to the two-level category
     * view.
     */
    private static final int CATEGORY_THRESHOLD = 8;

    /**
     * Top-left corner of the panel, recomputed in the init override so the panel stays centred
     * after a resize.
     */
    private int px, py;
    private int listScrollOffset = 0;
    private int categoryScrollOffset = 0;
    private int categoryDetailScrollOffset = 0;

    /**
     * All five buttons share one row; updateButtons hides those the current state doesn't use and
     * resizes and moves the rest.
     */
    private class_4185 closeBtn, selectBtn, deactivateBtn, backBtn, buildBtn;

    /**
     * Takes focus off every button and clears the screen's focused element, so all five buttons
     * must already exist when this runs.
     */
    private void clearButtonFocus() {
        closeBtn.method_25365(false);
        selectBtn.method_25365(false);
        deactivateBtn.method_25365(false);
        backBtn.method_25365(false);
        buildBtn.method_25365(false);
        this.method_25395(null);
    }

    /**
     * Order of the checks decides the first view: a duplicate anchor wins, then a failed build or
     * elevation check with a pending biome, then a pending biome on an inactive anchor, then an
     * active anchor with its current biome preselected, else a plain list.
     */
    public BiomeAnchorScreen(OpenAnchorScreenPayload data) {
        super(class_2561.method_43470(getTitleForTier(data.tier())));
        this.data = data;

        if (data.hasDuplicate()) {
            this.state = State.DUPLICATE;
        } else if ((data.lastBuildFailed() || data.lastElevationFailed()) && data.pendingBiomeId() != null) {
            // Reopen on the requirements view after a failed build attempt
            this.state = State.SELECTING;
            this.selectedBiomeId = data.pendingBiomeId();
            // No category is looked up on this path; goBack fills selectedCategory from the
            // biome's own category when the user leaves the requirements view.
            this.cameFromCategory = useCategoryView();
        } else if (data.pendingBiomeId() != null && !data.isConverted()) {
            this.state = State.SELECTING;
            this.selectedBiomeId = data.pendingBiomeId();
            this.cameFromCategory = useCategoryView();
            if (this.cameFromCategory) {
                // Finds the pending biome's category, with a missing or empty category treated as
                // "Etc", so the back button lands on the right category list.
                data.biomes().stream()
                    .filter(e -> e.id().equals(data.pendingBiomeId()))
                    .findFirst()
                    .ifPresent(e -> selectedCategory = (e.category() != null && !e.category().isEmpty()) ? e.category() : "Etc");
            }
        } else if (data.isConverted()) {
            selectedBiomeId = data.activeBiomeId();
            this.state = useCategoryView() ? State.CATEGORY : State.IDLE;
        } else {
            this.state = useCategoryView() ? State.CATEGORY : State.IDLE;
        }
    }

    /**
     * Tiers 2 and 3 have their own names; any other tier value, including 0 or negative, falls
     * back to the basic title.
     */
    private static String getTitleForTier(int tier) {
        return switch (tier) {
            case 2 -> "Advanced Biome Anchor";
            case 3 -> "Master Biome Anchor";
            default -> "Biome Anchor";
        };
    }

    private boolean useCategoryView() {
        return data.biomes().size() > CATEGORY_THRESHOLD;
    }

    /**
     * Categories are kept in first-seen order without repeats, and "Etc" always goes last. For
     * example, entries tagged Ocean, empty, Forest, Ocean give [Ocean, Forest, Etc].
     */
    private List<String> getCategories() {
        List<String> ordered = new ArrayList<>();
        boolean hasEtc = false;
        for (BiomeEntry e : data.biomes()) {
            String cat = (e.category() != null && !e.category().isEmpty()) ? e.category() : "Etc";
            // Missing, empty and literal "Etc" categories all count toward the one trailing "Etc"
            // entry.
            if (cat.equals("Etc")) { hasEtc = true; continue; }
            if (!ordered.contains(cat)) ordered.add(cat);
        }
        if (hasEtc) ordered.add("Etc");
        return ordered;
    }

    /**
     * Uses the same empty-to-"Etc" rule as getCategories, so a category's count label always
     * matches its list. A null category yields an empty list.
     */
    private List<BiomeEntry> getBiomesInCategory(String cat) {
        if (cat == null) return List.of();
        return data.biomes().stream()
            .filter(e -> {
                String c = (e.category() != null && !e.category().isEmpty()) ? e.category() : "Etc";
                return c.equals(cat);
            }).toList();
    }

    @Override
    protected void method_25426() {
        // Integer centring: a 480-pixel-wide window gives px = (480 - 220) / 2 = 130.
        this.px = (this.field_22789 - PW) / 2;
        this.py = (this.field_22790 - PH) / 2;
        // Buttons sit 28 pixels above the panel's bottom edge, in the space drawSelecting leaves
        // free by stopping its rows at PH - 50.
        int btnY = py + PH - 28;
        int fullW = PW - PAD * 2;
        int halfW = (fullW - 6) / 2;
        // With PW 220 and PAD 10, the full width is 200, half width is (200 - 6) / 2 = 97 and
        // third width is (200 - 12) / 3 = 62, leaving 6-pixel gaps between buttons.
        int thirdW = (fullW - 12) / 3;

        closeBtn = this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Close"), b -> this.method_25419())
                .method_46434(px + PAD, btnY, fullW, 20).method_46431());

        selectBtn = this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Select"), b -> onSelect())
                .method_46434(px + PAD, btnY, halfW, 20).method_46431());

        deactivateBtn = this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Deactivate"), b -> onDeactivate())
                .method_46434(px + PAD + halfW + 6, btnY, halfW, 20).method_46431());

        backBtn = this.method_37063(class_4185.method_46430(
                class_2561.method_43470("< Back"), b -> goBack())
                .method_46434(px + PAD, btnY, thirdW, 20).method_46431());

        buildBtn = this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Build"), b -> onBuild())
                .method_46434(px + PAD + thirdW + 6, btnY, thirdW, 20).method_46431());

        // Buttons are created in their default spots first; only this call makes the right set
        // visible for the state chosen in the constructor.
        updateButtons();
    }

    /**
     * Hides all five buttons first, so any state not listed in the switch would show none.
     */
    private void updateButtons() {
        int fullW = PW - PAD * 2;
        int halfW = (fullW - 6) / 2;
        int thirdW = (fullW - 12) / 3;

        closeBtn.field_22764 = false;
        selectBtn.field_22764 = false;
        deactivateBtn.field_22764 = false;
        backBtn.field_22764 = false;
        buildBtn.field_22764 = false;

        switch (state) {
            case DUPLICATE -> {
                closeBtn.field_22764 = true;
                closeBtn.method_25358(fullW);
                closeBtn.method_46421(px + PAD);
            }
            case IDLE -> {
                selectBtn.field_22764 = true;
                selectBtn.method_25358(halfW);
                selectBtn.method_46421(px + PAD);
                // Select is enabled only once a biome is picked, and when the anchor is active it
                // must differ from the active biome, so re-choosing the current biome is blocked.
                selectBtn.field_22763 = selectedBiomeId != null &&
                    (!data.isConverted() || !selectedBiomeId.equals(data.activeBiomeId()));
                deactivateBtn.field_22764 = true;
                deactivateBtn.method_25358(halfW);
                deactivateBtn.method_46421(px + PAD + halfW + 6);
                deactivateBtn.field_22763 = data.isConverted();
            }
            case CATEGORY -> {
                deactivateBtn.field_22764 = true;
                deactivateBtn.method_25358(fullW);
                deactivateBtn.method_46421(px + PAD);
                deactivateBtn.field_22763 = data.isConverted();
            }
            case CATEGORY_DETAIL -> {
                backBtn.field_22764 = true;
                backBtn.method_25358(thirdW);
                backBtn.method_46421(px + PAD);
                selectBtn.field_22764 = true;
                selectBtn.method_25358(thirdW);
                selectBtn.method_46421(px + PAD + thirdW + 6);
                selectBtn.field_22763 = selectedBiomeId != null &&
                    (!data.isConverted() || !selectedBiomeId.equals(data.activeBiomeId()));
                deactivateBtn.field_22764 = true;
                deactivateBtn.method_25358(thirdW);
                // Third slot starts at px + 10 + 68 * 2 = px + 146 and ends at px + 208, two
                // pixels inside the right padding.
                deactivateBtn.method_46421(px + PAD + (thirdW + 6) * 2);
                deactivateBtn.field_22763 = data.isConverted();
            }
            case SELECTING -> {
                backBtn.field_22764 = true;
                backBtn.method_25358(thirdW);
                backBtn.method_46421(px + PAD);
                buildBtn.field_22764 = true;
                buildBtn.method_25358(thirdW);
                buildBtn.method_46421(px + PAD + thirdW + 6);
                deactivateBtn.field_22764 = true;
                deactivateBtn.method_25358(thirdW);
                deactivateBtn.method_46421(px + PAD + (thirdW + 6) * 2);
                // Deactivate stays visible but disabled while the requirements are on screen.
                deactivateBtn.field_22763 = false;
            }
        }
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The empty background override means this half-transparent fill over the whole window is
        // the only dimming drawn.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        // Hover state and row bounds are rebuilt each frame by drawSelecting, so they must be
        // reset before the panel draws.
        hoveredGroupIndex = -1;
        groupRowBounds.clear();
        drawPanel(context, mouseX, mouseY);
        // Widgets are drawn after the panel so buttons sit on top of it, and the tooltip comes
        // after both so it covers the buttons.
        super.method_25394(context, mouseX, mouseY, delta);
        
        if (state == State.SELECTING && hoveredGroupIndex >= 0) {
			BiomeEntry entry = data.biomes().stream()
    	  		.filter(e -> e.id().equals(selectedBiomeId)).findFirst().orElse(null);
			// The bounds check guards against a hover index left over from a different biome's
			// group list.
			if (entry != null && hoveredGroupIndex < entry.groups().size()) {
        		GroupEntry g = entry.groups().get(hoveredGroupIndex);
        		// Only named groups get a tooltip, listing each block id in readable form; unnamed
        		// groups already show their block names inline.
        		if (g.displayName() != null && !g.blockIds().isEmpty()) {
            		List<class_2561> tooltip = new ArrayList<>();
            		for (String blockId : g.blockIds()) {
                		tooltip.add(class_2561.method_43470(formatName(blockId)));
            		}
            		context.method_51434(this.field_22793, tooltip, mouseX, mouseY);
        		}
			}
		}
    }

    private void drawPanel(class_332 context, int mx, int my) {
        // Panel colours depend on tier, and any tier other than 2 or 3 uses the basic palette.
        int bgColor = switch (data.tier()) {
            case 2 -> 0xF02D2D2D;
            case 3 -> 0xF0200020;
            default -> 0xF0221A0E;
        };
        int borderColor = switch (data.tier()) {
            case 2 -> 0xFF666666;
            case 3 -> 0xFF884488;
            default -> 0xFF885533;
        };
        int titleColor = switch (data.tier()) {
            case 2 -> 0xFFFFFF;
            case 3 -> 0xDD99FF;
            default -> 0xFFCC88;
        };

        context.method_25294(px, py, px + PW, py + PH, bgColor);
        context.method_25294(px, py, px + PW, py + 1, borderColor);
        context.method_25294(px, py + PH - 1, px + PW, py + PH, borderColor);
        context.method_25294(px, py, px + 1, py + PH, borderColor);
        context.method_25294(px + PW - 1, py, px + PW, py + PH, borderColor);

        String title = getTitleForTier(data.tier());
        context.method_25303(this.field_22793, title,
            px + PW / 2 - this.field_22793.method_1727(title) / 2,
            py + 8, titleColor);

        // One-pixel rule under the title, in the border colour; content starts 4 pixels below it
        // at py + 24.
        context.method_25294(px + PAD, py + 19, px + PW - PAD, py + 20, borderColor);

        // This content origin, py + 24, with the list 50 pixels lower, must match the hit-test
        // origin in the click and scroll handlers.
        int cy = py + 24;
        switch (state) {
            case DUPLICATE -> drawDuplicate(context, cy);
            case IDLE -> drawFlatView(context, mx, my, cy);
            case CATEGORY -> drawCategoryView(context, mx, my, cy);
            case CATEGORY_DETAIL -> drawCategoryDetailView(context, mx, my, cy);
            case SELECTING -> drawSelecting(context, mx, my, cy);
        }
    }

    private void drawMainHeader(class_332 context, int y) {
        context.method_25303(this.field_22793, "Current biome:", px + PAD, y, 0xAAAAAA);
        context.method_25303(this.field_22793, data.currentBiomeName(), px + PAD, y + 11, 0xFFFFFF);
        context.method_25303(this.field_22793, "Conversion:", px + PAD, y + 24, 0xAAAAAA);
        context.method_25303(this.field_22793,
            data.isConverted() ? "Active" : "Inactive",
            px + PAD + 66, y + 24,
            data.isConverted() ? 0x7DFF7D : 0x888888);
    }

    private void drawDuplicate(class_332 context, int y) {
        String[] lines = {
            "Another Biome Anchor",
            "detected in range.",
            "Remove it or place it",
            "outside of range."
        };
        // Each line is centred by its own text width and spaced 14 pixels apart. The first two
        // lines are the warning and use a brighter colour.
        for (int i = 0; i < lines.length; i++) {
            context.method_25303(this.field_22793, lines[i],
                px + PW / 2 - this.field_22793.method_1727(lines[i]) / 2,
                y + 12 + i * 14,
                i < 2 ? 0xFFCC44 : 0xCCCCCC);
        }
    }

    private void drawFlatView(class_332 context, int mx, int my, int y) {
        drawMainHeader(context, y);
        context.method_25303(this.field_22793, "Select target biome:", px + PAD, y + 38, 0xAAAAAA);
        drawBiomeList(context, mx, my, y + 50, data.biomes(), listScrollOffset);
        // The Select button's enabled state is recomputed each frame with the same rule as
        // updateButtons, so it follows clicks on the list.
        if (selectBtn != null) {
            selectBtn.field_22763 = selectedBiomeId != null &&
                (!data.isConverted() || !selectedBiomeId.equals(data.activeBiomeId()));
        }
    }

    private void drawCategoryView(class_332 context, int mx, int my, int y) {
        drawMainHeader(context, y);
        context.method_25303(this.field_22793, "Select category:", px + PAD, y + 38, 0xAAAAAA);

        List<String> cats = getCategories();
        int lx = px + PAD, lw = PW - PAD * 2, ly = y + 50;
        drawListBackground(context, lx, ly, lw);
        // Clips drawing to the list's inner area so long labels don't spill over its border; the
        // clip is released after the loop.
        context.method_44379(lx + 1, ly + 1, lx + lw - 1, ly + LIST_H - 1);

        for (int i = 0; i < 6; i++) {
            int idx = i + categoryScrollOffset;
            if (idx >= cats.size()) break;
            String cat = cats.get(idx);
            int iy = ly + i * ENTRY_H;
            // The highlighted category stays marked after returning from its biome list.
            boolean sel = cat.equals(selectedCategory);
            boolean hov = mx >= lx + 1 && mx < lx + lw - 1 && my >= iy && my < iy + ENTRY_H;
            if (sel)      context.method_25294(lx + 1, iy, lx + lw - 1, iy + ENTRY_H, 0xFF4A4A4A);
            else if (hov) context.method_25294(lx + 1, iy, lx + lw - 1, iy + ENTRY_H, 0xFF363636);
            // The count shown beside each category rescans all biomes for every visible row on
            // each frame.
            String label = cat + " (" + getBiomesInCategory(cat).size() + ")";
            context.method_25303(this.field_22793, label, lx + 4, iy + 2, sel ? 0xFFFFFF : 0xCCCCCC);
        }
        context.method_44380();

        int totalCats = cats.size(), visibleCats = 6;
        if (totalCats > visibleCats) {
            int scrollbarX = lx + lw - 4;
            int scrollbarTrackH = LIST_H - 2;
            // The thumb is proportional but never shorter than 10 pixels. Nine categories give 76
            // * 6 / 9 = 50 pixels.
            int scrollbarH = Math.max(10, scrollbarTrackH * visibleCats / totalCats);
            // Thumb travel is spread over the scroll range; max(1, …) keeps the divisor non-zero,
            // though this branch only runs when there are more than six categories.
            int scrollbarY = ly + 1 + (scrollbarTrackH - scrollbarH) * categoryScrollOffset / Math.max(1, totalCats - visibleCats);
            context.method_25294(scrollbarX, ly + 1, scrollbarX + 3, ly + LIST_H - 1, 0xFF333333);
            context.method_25294(scrollbarX, scrollbarY, scrollbarX + 3, scrollbarY + scrollbarH, 0xFF888888);
        }
    }

    private void drawCategoryDetailView(class_332 context, int mx, int my, int y) {
        drawMainHeader(context, y);
        String header = (selectedCategory != null ? selectedCategory : "Biomes") + " biomes:";
        context.method_25303(this.field_22793, header, px + PAD, y + 38, 0xAAAAAA);
        // Scroll position comes from the category view's own offset, which is reset to 0 whenever
        // a category is opened.
        drawBiomeList(context, mx, my, y + 50, getBiomesInCategory(selectedCategory), categoryDetailScrollOffset);
        if (selectBtn != null) {
            selectBtn.field_22763 = selectedBiomeId != null &&
                (!data.isConverted() || !selectedBiomeId.equals(data.activeBiomeId()));
        }
    }

    /**
     * Draws a dark fill 78 pixels high with a one-pixel grey border on all four sides.
     */
    private void drawListBackground(class_332 context, int lx, int ly, int lw) {
        context.method_25294(lx, ly, lx + lw, ly + LIST_H, 0xFF1A1A1A);
        context.method_25294(lx, ly, lx + lw, ly + 1, 0xFF555555);
        context.method_25294(lx, ly + LIST_H - 1, lx + lw, ly + LIST_H, 0xFF555555);
        context.method_25294(lx, ly, lx + 1, ly + LIST_H, 0xFF555555);
        context.method_25294(lx + lw - 1, ly, lx + lw, ly + LIST_H, 0xFF555555);
    }

    /**
     * Draws up to six rows starting at the given scroll offset. A row is filled when it holds the
     * chosen biome and filled lighter when the mouse is over it, with the chosen fill taking
     * precedence.
     */
    private void drawBiomeList(class_332 context, int mx, int my, int ly,
                               List<BiomeEntry> biomes, int scrollOffset) {
        int lx = px + PAD, lw = PW - PAD * 2;
        drawListBackground(context, lx, ly, lw);
        context.method_44379(lx + 1, ly + 1, lx + lw - 1, ly + LIST_H - 1);

        for (int i = 0; i < 6; i++) {
            int idx = i + scrollOffset;
            if (idx >= biomes.size()) break;
            BiomeEntry entry = biomes.get(idx);
            int iy = ly + i * ENTRY_H;
            boolean sel = entry.id().equals(selectedBiomeId);
            // Hover uses the same inner bounds as the clip, so the border pixels never count as
            // hovered.
            boolean hov = mx >= lx + 1 && mx < lx + lw - 1 && my >= iy && my < iy + ENTRY_H;
            if (sel)      context.method_25294(lx + 1, iy, lx + lw - 1, iy + ENTRY_H, 0xFF4A4A4A);
            else if (hov) context.method_25294(lx + 1, iy, lx + lw - 1, iy + ENTRY_H, 0xFF363636);
            context.method_25303(this.field_22793, entry.displayName(), lx + 4, iy + 2,
                sel ? 0xFFFFFF : 0xCCCCCC);
        }
        context.method_44380();

        // Example with 10 entries at offset 2: the thumb is 76 * 6 / 10 = 45 pixels high and sits
        // (31 * 2) / 4 = 15 pixels down the track.
        int totalEntries = biomes.size(), visibleEntries = 6;
        if (totalEntries > visibleEntries) {
            int scrollbarX = lx + lw - 4;
            int scrollbarTrackH = LIST_H - 2;
            int scrollbarH = Math.max(10, scrollbarTrackH * visibleEntries / totalEntries);
            int scrollbarY = ly + 1 + (scrollbarTrackH - scrollbarH) * scrollOffset / Math.max(1, totalEntries - visibleEntries);
            context.method_25294(scrollbarX, ly + 1, scrollbarX + 3, ly + LIST_H - 1, 0xFF333333);
            context.method_25294(scrollbarX, scrollbarY, scrollbarX + 3, scrollbarY + scrollbarH, 0xFF888888);
        }
    }

    /**
     * Index of the requirement group under the mouse in this frame, or -1 if there is none; render
     * reads it after drawing to show the tooltip.
     */
    private int hoveredGroupIndex = -1;
    /**
     * Each item holds the top y, bottom y and group index of a drawn row; it is filled each frame
     * and cleared at the start of render.
     */
    private List<List<Integer>> groupRowBounds = new ArrayList<>();

    /**
     * Looks up the chosen biome in the payload. If the id isn't in the list, nothing below the
     * title is drawn.
     */
    private void drawSelecting(class_332 context, int mx, int my, int y) {
        BiomeEntry entry = data.biomes().stream()
            .filter(e -> e.id().equals(selectedBiomeId))
            .findFirst().orElse(null);
        if (entry == null) return;

        context.method_25303(this.field_22793, "Target biome:", px + PAD, y, 0xAAAAAA);
        context.method_25303(this.field_22793, entry.displayName(), px + PAD, y + 11, 0xFFFFFF);

        int gy = y + 24;

        // The elevation line appears only when the biome has a minimum, a maximum, or both;
        // otherwise the requirements start right under the name.
        if (entry.minY() != null || entry.maxY() != null) {
            String elevLabel = "Elevation: ";
            boolean elevMet = isElevationMet(entry);
            context.method_25303(this.field_22793, elevLabel, px + PAD, gy, 0xAAAAAA);
            context.method_25303(this.field_22793, buildElevationString(entry),
                px + PAD + field_22793.method_1727(elevLabel), gy,
                elevMet ? 0x7DFF7D : 0xFF7D7D);
            gy += 14;
        }

        context.method_25303(this.field_22793, "Requirements:", px + PAD, gy, 0xAAAAAA);
        gy += 12;

        Map<String, Integer> counts = data.blockCounts();
        for (int gi = 0; gi < entry.groups().size(); gi++) {
            GroupEntry g = entry.groups().get(gi);
            // Stops adding rows once they would reach 50 pixels from the bottom, so extra groups
            // are left off rather than overlapping the buttons.
            if (gy >= py + PH - 50) break;
            // A group's total is the sum of the counts of all its block ids, with absent ids
            // counting 0. For example, counts of 5 and 3 against a minimum of 6 show "8/6" in
            // green.
            int total = g.blockIds().stream().mapToInt(id -> counts.getOrDefault(id, 0)).sum();
            boolean met = total >= g.minimum();
            groupRowBounds.add(List.of(gy, gy + 16, gi));

            boolean hovered = g.displayName() != null &&
                mx >= px + PAD && mx < px + PW - PAD &&
                my >= gy && my < gy + 16;
            if (hovered) {
                hoveredGroupIndex = gi;
            }
            context.method_25294(px + PAD, gy, px + PW - PAD, gy + 16,
                (hovered && g.displayName() != null) ? 0xFF2A2A2A : 0xFF1E1E1E);

            String label = g.displayName() != null ? g.displayName() : buildBlockLabel(g);
            // Clips the label to leave 46 pixels on the right for the count text.
            context.method_44379(px + PAD, gy, px + PW - PAD - 46, gy + 16);
            context.method_25303(this.field_22793, label, px + PAD + 3, gy + 4,
                (g.displayName() != null && hovered) ? 0xFFFFAA : 0xCCCCCC);
            context.method_44380();

            String countStr = total + "/" + g.minimum();
            context.method_25303(this.field_22793, countStr,
                px + PW - PAD - field_22793.method_1727(countStr) - 3, gy + 4,
                met ? 0x7DFF7D : 0xFF7D7D);

            gy += 18;
        }

        // The failure notices come from the payload's flags from the last attempt, not from the
        // counts shown above them.
        if (data.lastElevationFailed()) {
            context.method_25303(this.field_22793, "Elevation not met!",
                px + PAD, gy + 4, 0xFF6060);
            gy += 14;
        }

        if (data.lastBuildFailed()) {
            context.method_25303(this.field_22793, "Requirements not met!",
                px + PAD, gy + 4, 0xFF6060);
        }
    }

    /**
     * Only called when at least one bound is set. Height 70 with bounds 60 and 120 reads "70
     * (range: 60-120)", and with only a minimum of 60 it reads "70 / min 60".
     */
    private String buildElevationString(BiomeEntry entry) {
        int y = data.anchorY();
        if (entry.minY() != null && entry.maxY() != null) return y + " (range: " + entry.minY() + "-" + entry.maxY() + ")";
        if (entry.minY() != null) return y + " / min " + entry.minY();
        return y + " / max " + entry.maxY();
    }

    /**
     * Both bounds are inclusive, and a missing bound places no limit; height 60 with a minimum of
     * 60 passes.
     */
    private boolean isElevationMet(BiomeEntry entry) {
        int y = data.anchorY();
        if (entry.minY() != null && y < entry.minY()) return false;
        if (entry.maxY() != null && y > entry.maxY()) return false;
        return true;
    }

    /**
     * Joins the readable names of all the group's block ids with commas, e.g. "Oak Log, Birch
     * Log".
     */
    private String buildBlockLabel(GroupEntry g) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.blockIds().size(); i++) {
            if (i > 0) sb.append(", ");
            sb.append(formatName(g.blockIds().get(i)));
        }
        return sb.toString();
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Clicks other than the primary button skip the list hit-tests and only go to the default
        // widget handling.
        if (button != 0) {
            boolean result = super.method_25402(mx, my, button);
            this.method_25395(null);
            return result;
        }
        // Same list origin as drawn: content starts at py + 24 and the list 50 pixels below that.
        int lx = px + PAD, lw = PW - PAD * 2, ly = py + 24 + 50;

        if (state == State.IDLE) {
            if (mx >= lx && mx < lx + lw && my >= ly && my < ly + LIST_H) {
                // Row index is the pixel offset divided by the 13-pixel row height plus the scroll
                // offset. A click 30 pixels down with offset 2 picks entry 2 + 2 = 4.
                int idx = (int)(my - ly) / ENTRY_H + listScrollOffset;
                if (idx >= 0 && idx < data.biomes().size()) {
                    selectedBiomeId = data.biomes().get(idx).id();
                    updateButtons();
                    this.method_25395(null);
                    return true;
                }
            }
        } else if (state == State.CATEGORY) {
            if (mx >= lx && mx < lx + lw && my >= ly && my < ly + LIST_H) {
                List<String> cats = getCategories();
                int idx = (int)(my - ly) / ENTRY_H + categoryScrollOffset;
                if (idx >= 0 && idx < cats.size()) {
                    selectedCategory = cats.get(idx);
                    // Opening a category always starts its biome list at the top, whatever was
                    // scrolled before.
                    categoryDetailScrollOffset = 0;
                    state = State.CATEGORY_DETAIL;
                    updateButtons();
                    this.method_25395(null);
                    return true;
                }
            }
        } else if (state == State.CATEGORY_DETAIL) {
            if (mx >= lx && mx < lx + lw && my >= ly && my < ly + LIST_H) {
                List<BiomeEntry> filtered = getBiomesInCategory(selectedCategory);
                int idx = (int)(my - ly) / ENTRY_H + categoryDetailScrollOffset;
                if (idx >= 0 && idx < filtered.size()) {
                    selectedBiomeId = filtered.get(idx).id();
                    updateButtons();
                    this.method_25395(null);
                    return true;
                }
            }
        }

        // Clicks that miss the list fall through to the widgets, so the buttons still work. Focus
        // is cleared afterwards so no widget stays focused.
        boolean result = super.method_25402(mx, my, button);
        this.method_25395(null);
        return result;
    }

    @Override
    public boolean method_25401(double mx, double my, double h, double v) {
        // Scrolling only counts inside the list box for the list the current state draws;
        // elsewhere it goes to the parent handler.
        int lx = px + PAD, lw = PW - PAD * 2, ly = py + 24 + 50;
        if (state == State.IDLE && mx >= lx && mx < lx + lw && my >= ly && my < ly + LIST_H) {
            int max = Math.max(0, data.biomes().size() - 6);
            // Scroll offset moves against the vertical amount and is clamped to [0, size - 6].
            // With 10 biomes, max is 4, so offset 3 scrolled by -2 becomes 4, not 5.
            listScrollOffset = Math.max(0, Math.min(max, listScrollOffset - (int) v));
            return true;
        }
        if (state == State.CATEGORY && mx >= lx && mx < lx + lw && my >= ly && my < ly + LIST_H) {
            int max = Math.max(0, getCategories().size() - 6);
            categoryScrollOffset = Math.max(0, Math.min(max, categoryScrollOffset - (int) v));
            return true;
        }
        if (state == State.CATEGORY_DETAIL && mx >= lx && mx < lx + lw && my >= ly && my < ly + LIST_H) {
            int max = Math.max(0, getBiomesInCategory(selectedCategory).size() - 6);
            categoryDetailScrollOffset = Math.max(0, Math.min(max, categoryDetailScrollOffset - (int) v));
            return true;
        }
        return super.method_25401(mx, my, h, v);
    }

    /**
     * With nothing chosen the click does nothing. Otherwise the choice is sent to the server and
     * the view switches to the requirements view without waiting for a reply.
     */
    private void onSelect() {
        if (selectedBiomeId != null) {
            // Remembered before the state changes, because after the switch the state no longer
            // shows where the user came from.
            cameFromCategory = (state == State.CATEGORY_DETAIL);
            ClientPlayNetworking.send(
                new SavePendingBiomePayload(data.pos(), selectedBiomeId, false));
            state = State.SELECTING;
            updateButtons();
        }
    }

    /**
     * From a category's biome list this goes back to the category list. From the requirements view
     * it first sends a null pending biome with the true flag, then returns to the view the user
     * came from.
     */
    private void goBack() {
        switch (state) {
            case CATEGORY_DETAIL -> { state = State.CATEGORY; updateButtons(); }
            case SELECTING -> {
                ClientPlayNetworking.send(
                    new SavePendingBiomePayload(data.pos(), null, true));
                // Fills in the category when the screen opened straight into the requirements view
                // after a failed build, where the constructor left it unset.
                if (cameFromCategory && selectedBiomeId != null && selectedCategory == null) {
                    data.biomes().stream()
                        .filter(e -> e.id().equals(selectedBiomeId))
                        .findFirst()
                        .ifPresent(e -> selectedCategory = (e.category() != null && !e.category().isEmpty()) ? e.category() : "Etc");
                }
                state = cameFromCategory ? State.CATEGORY_DETAIL : State.IDLE;
                updateButtons();
            }
        }
    }

    /**
     * Sends a build request for the chosen biome. The screen stays in the requirements view; any
     * new result arrives through a new payload.
     */
    private void onBuild() {
        if (selectedBiomeId != null) {
    	    ClientPlayNetworking.send(new AnchorActionPayload(
            	data.pos(), AnchorActionPayload.ActionType.BUILD, selectedBiomeId));
        }
	}

	/**
	 * Sends two messages in order: first the pending choice is cleared, then the deactivate action
	 * for this anchor. The screen's own state is left as it is.
	 */
	private void onDeactivate() {
    	ClientPlayNetworking.send(new SavePendingBiomePayload(data.pos(), null, true));
    	ClientPlayNetworking.send(new AnchorActionPayload(
        	data.pos(), AnchorActionPayload.ActionType.DEACTIVATE, null));
    	this.method_25395(null);
	}

    /**
     * Turns an id into title case words, e.g. "minecraft:oak_log" becomes "Oak Log". A null id
     * reads "Unknown", and repeated underscores add no empty words.
     */
    private String formatName(String id) {
        if (id == null) return "Unknown";
        // Takes the text after the first colon, dropping the namespace; an id without a colon is
        // used whole.
        String path = id.contains(":") ? id.split(":")[1] : id;
        StringBuilder sb = new StringBuilder();
        for (String w : path.split("_")) {
            if (!w.isEmpty()) sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(" ");
        }
        return sb.toString().trim();
    }

    /**
     * Returning false tells the screen framework not to pause the game while this screen is open.
     */
    @Override
    public boolean method_25421() { return false; }
}
