/*
 * Client-side panel for an anchor block that lets the player browse the structure entries in an
 * OpenStructureScreenPayload, pick one, and send pending-selection, build and deactivate requests
 * for the anchor's position. The constructor picks a starting State from the payload's conflict,
 * failure and pending flags. method_25426 creates five buttons once, and updateButtons shows,
 * sizes and enables the subset each State needs. Each frame method_25394 draws a tier-coloured
 * panel, dispatches on state to one draw method, then draws widgets and finally tooltips whose hit
 * areas drawSelecting recorded in the same frame. The payload field is final, so counts and
 * failure flags stay as they were when the screen opened.
 */
package com.yourname.biomecraft.screen;

import com.yourname.biomecraft.network.GroupEntry;
import com.yourname.biomecraft.network.OpenStructureScreenPayload;
import com.yourname.biomecraft.network.SavePendingStructurePayload;
import com.yourname.biomecraft.network.StructureActionPayload;
import com.yourname.biomecraft.network.StructureEntry;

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
public class StructureAnchorScreen extends class_437 {

    /**
     * Snapshot received when the screen opened; every list, count, failure flag and position read
     * by this class comes from here.
     */
    private final OpenStructureScreenPayload data;
    /**
     * Drives which draw method, which buttons and which click and scroll branch apply; after any
     * change, updateButtons is called to keep the buttons in step.
     */
    private State state;
    /**
     * Structure id highlighted in the lists and shown in SELECTING; it is also the id sent by
     * Select and Build. Null means nothing is picked, and Select stays disabled.
     */
    private String selectedStructureId;
    /**
     * Category name shown in CATEGORY_DETAIL; entries with a null or empty category are grouped
     * under "Etc", so this may be that name.
     */
    private String selectedCategory;

    // Track whether we entered SELECTING from CATEGORY_DETAIL so Back returns there
    private boolean cameFromCategory = false;

    /**
     * BIOME_CONFLICT and DUPLICATE are terminal: no click path leaves them, and only Close is
     * shown.
     */
    private enum State { BIOME_CONFLICT, DUPLICATE, IDLE, CATEGORY, CATEGORY_DETAIL, SELECTING }

    private static final int PW = 220;
    private static final int PH = 220;
    private static final int PAD = 10;
    /**
     * Height of each list box; with ENTRY_H of 13 it holds 78 / 13 = 6 visible rows.
     */
    private static final int LIST_H = 78;
    private static final int ENTRY_H = 13;
    /**
     * Category view is used only when there are more than this many structures, so 9 entries use
     * categories and 8 use the flat list.
     */
    private static final int CATEGORY_THRESHOLD = 8;

    /**
     * Top-left corner of the centred panel, recomputed in method_25426 from the current screen
     * size.
     */
    private int px, py;
    /**
     * Each list keeps its own scroll offset, in rows. Mouse-wheel handling clamps every offset to
     * 0..size-6.
     */
    private int listScrollOffset = 0;
    private int categoryScrollOffset = 0;
    private int categoryDetailScrollOffset = 0;
    private class_4185 closeBtn, selectBtn, deactivateBtn, backBtn, buildBtn;
    /**
     * Hover box of the "Required Biomes" text, written by drawSelecting; -1 in adjTextX means it
     * was not drawn this frame, so no tooltip is shown.
     */
    private int adjTextX = -1, adjTextY = -1, adjTextWidth = 0;
    /**
     * Index into the selected entry's groups list of the row under the mouse, or -1; it is reset
     * every frame before drawing.
     */
    private int hoveredGroupIndex = -1;
    /**
     * Collects one [top, bottom, groupIndex] triple per drawn requirement row; it is cleared at
     * the start of each frame.
     */
    private List<List<Integer>> groupRowBounds = new ArrayList<>();

    /**
     * Number of required biomes found, shown as "n/3"; it is read from the payload's
     * adjacencyCounts and defaults to 0 when the id is missing.
     */
    private int selectedAdjacencyCount = 0;

    // Clear focus from all buttons and from the screen itself
    private void clearButtonFocus() {
        // Dereferences all five buttons, so it can only run after method_25426 has created them.
        closeBtn.method_25365(false);
        selectBtn.method_25365(false);
        deactivateBtn.method_25365(false);
        backBtn.method_25365(false);
        buildBtn.method_25365(false);
        // Clear screen-level focus to ensure Enter doesn't go to any widget
        this.method_25395(null);
    }

    /**
     * Picks the first matching state in a fixed priority: biome conflict, duplicate anchor, a
     * failed validation with a pending id, a pending id on an unconverted anchor, a converted
     * anchor, then the plain list.
     */
    public StructureAnchorScreen(OpenStructureScreenPayload data) {
        super(class_2561.method_43470(getTitleForTier(data.tier())));
        this.data = data;

        // The conflict checks come first, so a pending selection or failure flag is ignored while
        // another anchor is in range.
        if (data.hasBiomeAnchorConflict()) {
            this.state = State.BIOME_CONFLICT;
        } else if (data.hasDuplicateStructureAnchor()) {
            this.state = State.DUPLICATE;
        } else if ((data.lastBuildFailed() || data.lastAdjacencyFailed() || data.lastElevationFailed()) && data.pendingStructureId() != null) {
            // Validation failure — re-enter SELECTING to report what failed
            this.state = State.SELECTING;
            this.selectedStructureId = data.pendingStructureId();
            this.selectedAdjacencyCount = data.adjacencyCounts().getOrDefault(data.pendingStructureId(), 0);
            // Back from this state returns to the category detail when the category view is in
            // use; selectedCategory is not set here, and goBack fills it in from the entry.
            this.cameFromCategory = useCategoryView();
        } else if (data.pendingStructureId() != null && !data.isConverted()) {
            // Resume pending selection only if not already converted.
            this.state = State.SELECTING;
            this.selectedStructureId = data.pendingStructureId();
            this.selectedAdjacencyCount = data.adjacencyCounts().getOrDefault(data.pendingStructureId(), 0);
            this.cameFromCategory = useCategoryView();
            // When resuming into the category view, the entry's category is restored so that Back
            // lands in the right detail list; if the pending id matches no entry, selectedCategory
            // stays null.
            if (cameFromCategory) {
                data.structures().stream()
                        .filter(e -> e.id().equals(data.pendingStructureId()))
                        .findFirst()
                        .ifPresent(e -> selectedCategory = (e.category() != null && !e.category().isEmpty()) ? e.category() : "Etc");
            }
        } else if (data.isConverted()) {
            // Already converted — preselect the current structure
            this.selectedStructureId = data.activeStructureId();
            // Preselecting the active structure leaves Select disabled until a different entry is
            // picked, because the Select rule excludes the active id.
            this.state = useCategoryView() ? State.CATEGORY : State.IDLE;
        } else {
            this.state = useCategoryView() ? State.CATEGORY : State.IDLE;
        }
    }

    /**
     * Tier 2 and 3 have their own titles; any other tier, including 1 or 0, gets the base title.
     * The same string is used for the screen title and the drawn heading.
     */
    private static String getTitleForTier(int tier) {
        return switch (tier) {
            case 2 -> "Advanced Structure Anchor";
            case 3 -> "Master Structure Anchor";
            default -> "Structure Anchor";
        };
    }

    /**
     * Reads the current payload size each call, so every caller agrees on flat versus category
     * mode.
     */
    private boolean useCategoryView() {
        return data.structures().size() > CATEGORY_THRESHOLD;
    }

    /**
     * Returns categories in order of first appearance, with "Etc" always moved to the end. For
     * example, categories Village, null, Ruins, Village give [Village, Ruins, Etc].
     */
    private List<String> getCategories() {
        List<String> ordered = new ArrayList<>();
        boolean hasEtc = false;
        for (StructureEntry e : data.structures()) {
            String cat = (e.category() == null || e.category().isEmpty()) ? "Etc" : e.category();
            // Null and empty categories count as "Etc" and are held back, so "Etc" is appended
            // once after the loop.
            if (cat.equals("Etc")) { hasEtc = true; continue; }
            if (!ordered.contains(cat)) ordered.add(cat);
        }
        if (hasEtc) ordered.add("Etc");
        return ordered;
    }

    /**
     * Uses the same null-or-empty-to-"Etc" rule as getCategories, so every category listed there
     * yields at least one entry here. Null input yields an empty list.
     */
    private List<StructureEntry> getStructuresInCategory(String cat) {
        if (cat == null) return List.of();
        return data.structures().stream()
                .filter(e -> {
                    String c = (e.category() == null || e.category().isEmpty()) ? "Etc" : e.category();
                    return c.equals(cat);
                })
                .toList();
    }

    @Override
    protected void method_25426() {
        // Centres the panel; on a 427-wide screen px is (427 - 220) / 2 = 103.
        px = (this.field_22789 - PW) / 2;
        py = (this.field_22790 - PH) / 2;

        // Button row sits 28 pixels above the panel's bottom edge, below the list area, which ends
        // at py + 152.
        int btnY = py + PH - 28;
        int fullW = PW - PAD * 2;
        // Widths for one, two and three buttons per row with 6-pixel gaps: fullW 200, halfW (200 -
        // 6) / 2 = 97, and thirdW (200 - 12) / 3 = 62.
        int halfW = (fullW - 6) / 2;
        int thirdW = (fullW - 12) / 3;

        closeBtn = this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Close"), b -> this.method_25419())
                        .method_46434(px + PAD, btnY, fullW, 20).method_46431());

        selectBtn = this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Select"), b -> onSelect())
                        .method_46434(px + PAD, btnY, halfW, 20).method_46431());

        deactivateBtn = this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Deactivate"), b -> onDeactivate())
                        .method_46434(px + PAD + halfW + 6, btnY, halfW, 20).method_46431());

        backBtn = this.method_37063(
                class_4185.method_46430(class_2561.method_43470("< Back"), b -> goBack())
                        .method_46434(px + PAD, btnY, thirdW, 20).method_46431());

        buildBtn = this.method_37063(
                class_4185.method_46430(class_2561.method_43470("Build"), b -> onBuild())
                        .method_46434(px + PAD + thirdW + 6, btnY, thirdW, 20).method_46431());

        // All buttons are created overlapping; updateButtons then hides those the current state
        // doesn't use and moves the rest into place.
        updateButtons();
    }

    /**
     * Recomputes sizes and positions on each call because the same button changes slot by state,
     * for example Deactivate at full width in CATEGORY but in the third slot in SELECTING.
     */
    private void updateButtons() {
        int fullW = PW - PAD * 2;
        int halfW = (fullW - 6) / 2;
        int thirdW = (fullW - 12) / 3;

        // Hides everything first, so a button belonging to a previous state never stays visible.
        closeBtn.field_22764 = false;
        selectBtn.field_22764 = false;
        deactivateBtn.field_22764 = false;
        backBtn.field_22764 = false;
        buildBtn.field_22764 = false;

        switch (state) {
            case BIOME_CONFLICT, DUPLICATE -> {
                closeBtn.field_22764 = true;
                closeBtn.method_25358(fullW);
                closeBtn.method_46421(px + PAD);
            }
            case IDLE -> {
                selectBtn.field_22764 = true;
                selectBtn.method_25358(halfW);
                selectBtn.method_46421(px + PAD);
                // Greyed if no selection or same as active
                selectBtn.field_22763 = selectedStructureId != null
                        && !(data.isConverted() && selectedStructureId.equals(data.activeStructureId()));

                deactivateBtn.field_22764 = true;
                deactivateBtn.method_25358(halfW);
                deactivateBtn.method_46421(px + PAD + halfW + 6);
                // Only active if a structure is converted
                deactivateBtn.field_22763 = data.isConverted();
            }
            case CATEGORY -> {
                deactivateBtn.field_22764 = true;
                deactivateBtn.method_25358(fullW);
                deactivateBtn.method_46421(px + PAD);
                // Only active if a structure is converted
                deactivateBtn.field_22763 = data.isConverted();
            }
            case CATEGORY_DETAIL -> {
                backBtn.field_22764 = true;
                backBtn.method_25358(thirdW);
                backBtn.method_46421(px + PAD);

                selectBtn.field_22764 = true;
                selectBtn.method_25358(thirdW);
                selectBtn.method_46421(px + PAD + thirdW + 6);
                // Same rule as in IDLE: disabled with no selection, or when the selection is
                // already the active structure.
                selectBtn.field_22763 = selectedStructureId != null
                        && !(data.isConverted() && selectedStructureId.equals(data.activeStructureId()));

                deactivateBtn.field_22764 = true;
                deactivateBtn.method_25358(thirdW);
                // Third slot starts at px + 10 + (62 + 6) * 2 = px + 146 and ends at px + 208,
                // just inside the 10-pixel padding.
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
                // Shown but disabled while selecting
                deactivateBtn.field_22763 = false;
            }
        }
    }

    // Background is drawn manually in method_25394
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dims the whole screen with a half-transparent black fill, since the default background
        // method is empty.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        // Reset before drawPanel so drawSelecting repopulates if needed
        adjTextX = -1;
        groupRowBounds.clear();
        hoveredGroupIndex = -1;
        drawPanel(context, mouseX, mouseY);
        // Widgets are drawn after the panel so the buttons sit on top of it, and tooltips come
        // after this call so they cover the buttons.
        super.method_25394(context, mouseX, mouseY, delta);

        // Adjacency tooltip on top of everything
        if (state == State.SELECTING && adjTextX >= 0
                && mouseX >= adjTextX && mouseX < adjTextX + adjTextWidth
                && mouseY >= adjTextY && mouseY < adjTextY + field_22793.field_2000) {
            // The adjacency tooltip lists each compatible biome id in title case; it needs the
            // entry to still exist and to have at least one biome.
            var entry = data.structures().stream()
                    .filter(e -> e.id().equals(selectedStructureId)).findFirst().orElse(null);
            if (entry != null && entry.compatibleBiomes() != null && !entry.compatibleBiomes().isEmpty()) {
                List<class_2561> tooltip = new ArrayList<>();
                for (String biome : entry.compatibleBiomes()) {
                    tooltip.add(class_2561.method_43470(formatName(biome)));
                }
                context.method_51434(field_22793, tooltip, mouseX, mouseY);
            }
        }

        // Group name tooltip
        if (state == State.SELECTING && hoveredGroupIndex >= 0) {
            var entry = data.structures().stream()
                    .filter(e -> e.id().equals(selectedStructureId)).findFirst().orElse(null);
            // Bounds check guards against an index left by a different entry's group list.
            if (entry != null && hoveredGroupIndex < entry.groups().size()) {
                var g = entry.groups().get(hoveredGroupIndex);
                // Only named groups get a tooltip, because unnamed groups already show their block
                // list as the row label.
                if (g.displayName() != null && !g.blockIds().isEmpty()) {
                    List<class_2561> tooltip = new ArrayList<>();
                    for (String blockId : g.blockIds()) {
                        tooltip.add(class_2561.method_43470(formatName(blockId)));
                    }
                    context.method_51434(field_22793, tooltip, mouseX, mouseY);
                }
            }
        }
    }

    private void drawPanel(class_332 context, int mx, int my) {
        // Tier picks the panel palette; colours have an alpha byte except the title colours, which
        // are plain RGB values given to the text draw.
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
        context.method_25303(field_22793, title, px + PW / 2 - field_22793.method_1727(title) / 2, py + 8, titleColor);
        context.method_25294(px + PAD, py + 19, px + PW - PAD, py + 20, borderColor);

        // Content starts 24 pixels below the panel top; method_25402 and method_25401 add 50 to
        // this to find the list, so the offsets must change together.
        int cy = py + 8 + 16;

        switch (state) {
            case BIOME_CONFLICT -> drawBiomeConflict(context, cy);
            case DUPLICATE -> drawDuplicate(context, cy);
            case IDLE -> drawFlatView(context, mx, my, cy);
            case CATEGORY -> drawCategoryView(context, mx, my, cy);
            case CATEGORY_DETAIL -> drawCategoryDetailView(context, mx, my, cy);
            case SELECTING -> drawSelecting(context, mx, my, cy);
        }

    }

    private void drawMainHeader(class_332 context, int y) {
        context.method_25303(field_22793, "Current structure:", px + PAD, y, 0xAAAAAA);

        // Shows "Inactive" when not converted and "Unknown" when the active id matches no entry in
        // the payload.
        String structureName = "Inactive";
        if (data.isConverted() && data.activeStructureId() != null) {
            structureName = data.structures().stream()
                    .filter(e -> e.id().equals(data.activeStructureId()))
                    .findFirst()
                    .map(StructureEntry::displayName)
                    .orElse("Unknown");
        }
        context.method_25303(field_22793, structureName, px + PAD, y + 11,
                data.isConverted() ? 0xFFFFFF : 0x888888);

        context.method_25303(field_22793, "Conversion:", px + PAD, y + 24, 0xAAAAAA);
        // Fixed 66-pixel offset places the status text to the right of the "Conversion:" label.
        context.method_25303(field_22793, data.isConverted() ? "Active" : "Inactive",
                px + PAD + 66, y + 24, data.isConverted() ? 0x7DFF7D : 0x888888);
    }

    private void drawBiomeConflict(class_332 context, int y) {
        String[] lines = {
                "A Biome Anchor is",
                "within range.",
                "Remove it or place this",
                "anchor outside its range."
        };
        // Lines are centred one by one, 14 pixels apart; the first two are highlighted as the
        // warning, the rest are advice.
        for (int i = 0; i < lines.length; i++) {
            context.method_25303(field_22793, lines[i],
                    px + PW / 2 - field_22793.method_1727(lines[i]) / 2,
                    y + 12 + i * 14, i < 2 ? 0xFFCC44 : 0xCCCCCC);
        }
    }

    private void drawDuplicate(class_332 context, int y) {
        String[] lines = {
                "Another Structure Anchor",
                "detected in range.",
                "Remove it or place this",
                "anchor outside its range."
        };
        for (int i = 0; i < lines.length; i++) {
            context.method_25303(field_22793, lines[i],
                    px + PW / 2 - field_22793.method_1727(lines[i]) / 2,
                    y + 12 + i * 14, i < 2 ? 0xFFCC44 : 0xCCCCCC);
        }
    }

    private void drawFlatView(class_332 context, int mx, int my, int y) {
        drawMainHeader(context, y);
        context.method_25303(field_22793, "Select target structure:", px + PAD, y + 38, 0xAAAAAA);
        // The flat list is placed at y + 50, matching the list origin that click and scroll
        // handling compute.
        drawStructureList(context, mx, my, y + 50, data.structures(), listScrollOffset);
        // Keep the Select button's enabled state in sync with the current selection
        if (selectBtn != null) {
            // Recomputed each frame so Select follows a selection change even between
            // updateButtons calls.
            selectBtn.field_22763 = selectedStructureId != null
                    && !(data.isConverted() && selectedStructureId.equals(data.activeStructureId()));
        }
    }

    private void drawCategoryView(class_332 context, int mx, int my, int y) {
        drawMainHeader(context, y);
        context.method_25303(field_22793, "Select category:", px + PAD, y + 38, 0xAAAAAA);

        // Rebuilt every frame from the payload, in the same order that method_25402 uses to map a
        // clicked row to a category.
        List<String> cats = getCategories();
        int lx = px + PAD, lw = PW - PAD * 2, ly = y + 50;
        // 78 / 13 = 6 rows are drawn starting from categoryScrollOffset; the loop stops early when
        // the categories run out.
        int visibleRows = LIST_H / ENTRY_H;

        drawListBackground(context, lx, ly, lw);
        // Scissor keeps rows and highlights inside the box border; it is paired with the
        // method_44380 call after the loop.
        context.method_44379(lx + 1, ly + 1, lx + lw - 1, ly + LIST_H - 1);

        for (int i = 0; i < visibleRows; i++) {
            int idx = i + categoryScrollOffset;
            if (idx >= cats.size()) break;
            String cat = cats.get(idx);
            int iy = ly + i * ENTRY_H;
            boolean sel = cat.equals(selectedCategory);
            boolean hov = mx >= lx + 1 && mx < lx + lw - 1 && my >= iy && my < iy + ENTRY_H;

            if (sel) context.method_25294(lx + 1, iy, lx + lw - 1, iy + ENTRY_H, 0xFF4A4A4A);
            else if (hov) context.method_25294(lx + 1, iy, lx + lw - 1, iy + ENTRY_H, 0xFF363636);

            // Label shows the member count, for example "Ruins (3)".
            String label = cat + " (" + getStructuresInCategory(cat).size() + ")";
            context.method_25303(field_22793, label, lx + 4, iy + 2, sel ? 0xFFFFFF : 0xCCCCCC);
        }
        context.method_44380();

        // Scrollbar appears only when there are more than 6 categories; the thumb height is
        // proportional to the visible share, with a minimum of 10 pixels.
        if (cats.size() > visibleRows) {
            int sbX = lx + lw - 4;
            int trackH = LIST_H - 2;
            int sbH = Math.max(10, trackH * visibleRows / cats.size());
            // Thumb travel is split evenly over the possible offsets; Math.max(1, ...) keeps the
            // divisor non-zero.
            int sbY = ly + 1 + (trackH - sbH) * categoryScrollOffset / Math.max(1, cats.size() - visibleRows);
            context.method_25294(sbX, ly + 1, sbX + 3, ly + LIST_H - 1, 0xFF333333);
            context.method_25294(sbX, sbY, sbX + 3, sbY + sbH, 0xFF888888);
        }
    }

    private void drawCategoryDetailView(class_332 context, int mx, int my, int y) {
        drawMainHeader(context, y);
        // Falls back to "Structures structures:" when no category is set.
        String header = (selectedCategory != null ? selectedCategory : "Structures") + " structures:";
        context.method_25303(field_22793, header, px + PAD, y + 38, 0xAAAAAA);
        // Draws only the selected category's entries with their own scroll offset, the same
        // filtered list that method_25402 indexes into.
        drawStructureList(context, mx, my, y + 50, getStructuresInCategory(selectedCategory), categoryDetailScrollOffset);
        if (selectBtn != null) {
            selectBtn.field_22763 = selectedStructureId != null
                    && !(data.isConverted() && selectedStructureId.equals(data.activeStructureId()));
        }
    }

    /**
     * Fills the 78-pixel box and then draws its 1-pixel border on all four sides over the fill.
     */
    private void drawListBackground(class_332 context, int lx, int ly, int lw) {
        context.method_25294(lx, ly, lx + lw, ly + LIST_H, 0xFF1A1A1A);
        // Border
        context.method_25294(lx, ly, lx + lw, ly + 1, 0xFF555555);
        context.method_25294(lx, ly + LIST_H - 1, lx + lw, ly + LIST_H, 0xFF555555);
        context.method_25294(lx, ly, lx + 1, ly + LIST_H, 0xFF555555);
        context.method_25294(lx + lw - 1, ly, lx + lw, ly + LIST_H, 0xFF555555);
    }

    /**
     * Shared by the flat and category-detail views: the rows from scrollOffset onward are drawn,
     * and the selected id takes priority over hover highlighting.
     */
    private void drawStructureList(class_332 context, int mx, int my, int ly,
                                   List<StructureEntry> structures, int scrollOffset) {
        int lx = px + PAD, lw = PW - PAD * 2;
        int visibleRows = LIST_H / ENTRY_H;

        drawListBackground(context, lx, ly, lw);
        context.method_44379(lx + 1, ly + 1, lx + lw - 1, ly + LIST_H - 1);

        for (int i = 0; i < visibleRows; i++) {
            int idx = i + scrollOffset;
            if (idx >= structures.size()) break;
            StructureEntry entry = structures.get(idx);
            int iy = ly + i * ENTRY_H;
            boolean sel = entry.id().equals(selectedStructureId);
            boolean hov = mx >= lx + 1 && mx < lx + lw - 1 && my >= iy && my < iy + ENTRY_H;

            if (sel) context.method_25294(lx + 1, iy, lx + lw - 1, iy + ENTRY_H, 0xFF4A4A4A);
            else if (hov) context.method_25294(lx + 1, iy, lx + lw - 1, iy + ENTRY_H, 0xFF363636);

            context.method_25303(field_22793, entry.displayName(), lx + 4, iy + 2,
                    sel ? 0xFFFFFF : 0xCCCCCC);
        }
        context.method_44380(); // always balance the scissor

        // With 10 entries: trackH 76, thumb max(10, 76 * 6 / 10) = 45, and at the last offset 4
        // the thumb top is ly + 1 + 31 * 4 / 4 = ly + 32, touching the track bottom.
        if (structures.size() > visibleRows) {
            int sbX = lx + lw - 4;
            int trackH = LIST_H - 2;
            int sbH = Math.max(10, trackH * visibleRows / structures.size());
            int sbY = ly + 1 + (trackH - sbH) * scrollOffset / Math.max(1, structures.size() - visibleRows);
            context.method_25294(sbX, ly + 1, sbX + 3, ly + LIST_H - 1, 0xFF333333);
            context.method_25294(sbX, sbY, sbX + 3, sbY + sbH, 0xFF888888);
        }
    }

    /**
     * Draws nothing if the selected id matches no entry, which also leaves adjTextX at -1 and
     * suppresses both tooltips.
     */
    private void drawSelecting(class_332 context, int mx, int my, int y) {
        StructureEntry entry = data.structures().stream()
                .filter(e -> e.id().equals(selectedStructureId))
                .findFirst().orElse(null);
        if (entry == null) return;

        context.method_25303(field_22793, "Target structure:", px + PAD, y, 0xAAAAAA);
        context.method_25303(field_22793, entry.displayName(), px + PAD, y + 11, 0xFFFFFF);

        int gy = y + 24;

        // Adjacency — only shown if structure has compatible biomes
        if (entry.compatibleBiomes() != null && !entry.compatibleBiomes().isEmpty()) {
            // The target is fixed at three biomes: "2/3" is drawn red, and 3 or more is drawn
            // green.
            String adjLabel = "Required Biomes: ";
            String adjCount = selectedAdjacencyCount + "/3";
            boolean adjMet = selectedAdjacencyCount >= 3;
            context.method_25303(field_22793, adjLabel, px + PAD, gy, 0xAAAAAA);
            context.method_25303(field_22793, adjCount, px + PAD + field_22793.method_1727(adjLabel), gy,
                    adjMet ? 0x7DFF7D : 0xFF7D7D);
            // Records the hover box of the whole label plus count so method_25394 can show the
            // biome tooltip after the widgets.
            adjTextX = px + PAD;
            adjTextY = gy;
            adjTextWidth = field_22793.method_1727(adjLabel + adjCount);
            gy += 14;
        }

        // Elevation — only shown if structure has elevation requirements
        if (entry.minY() != null || entry.maxY() != null) {
            String elevLabel = "Elevation: ";
            // Colour and text both use the anchor's Y from the payload; a null bound is treated as
            // no limit.
            boolean elevMet = isStructureElevationMet(entry);
            context.method_25303(field_22793, elevLabel, px + PAD, gy, 0xAAAAAA);
            context.method_25303(field_22793, buildStructureElevationString(entry), px + PAD + field_22793.method_1727(elevLabel), gy,
                    elevMet ? 0x7DFF7D : 0xFF7D7D);
            gy += 14;
        }

        context.method_25303(field_22793, "Requirements:", px + PAD, gy, 0xAAAAAA);
        gy += 12;

        // Block counts come from the payload; an id missing from the map counts as 0.
        Map<String, Integer> counts = data.blockCounts();
        for (int gi = 0; gi < entry.groups().size(); gi++) {
            GroupEntry g = entry.groups().get(gi);
            // Stops adding rows at py + 170 so they stay above the buttons; with no biome or
            // elevation line, rows start at py + 60, and seven rows fit (60 to 168).
            if (gy >= py + PH - 50) break;
            // A group's total is the sum over all its block ids. For example, 3 of one log and 2
            // of another against a minimum of 4 gives "5/4", drawn green.
            int total = g.blockIds().stream().mapToInt(id -> counts.getOrDefault(id, 0)).sum();
            boolean met = total >= g.minimum();

            // Register bounds for tooltip
            groupRowBounds.add(List.of(gy, gy + 16, gi));

            // Hover detection
            boolean hovered = g.displayName() != null
                    && mx >= px + PAD && mx < px + PW - PAD
                    && my >= gy && my < gy + 16;
            if (hovered) hoveredGroupIndex = gi;

            // Only named groups react to hover, matching the condition for the group tooltip.
            context.method_25294(px + PAD, gy, px + PW - PAD, gy + 16,
                    (hovered && g.displayName() != null) ? 0xFF2A2A2A : 0xFF1E1E1E);

            // Unnamed groups list their blocks by formatted name, separated by commas.
            String label = g.displayName() != null ? g.displayName() : buildBlockLabel(g);
            // Clip label to prevent overlap with count
            context.method_44379(px + PAD, gy, px + PW - PAD - 46, gy + 16);
            context.method_25303(field_22793, label, px + PAD + 3, gy + 4,
                    g.displayName() != null && hovered ? 0xFFFFAA : 0xCCCCCC);
            context.method_44380();

            // Count is right-aligned 3 pixels from the padding edge, inside the 46 pixels that the
            // label clip leaves free.
            String countStr = total + "/" + g.minimum();
            context.method_25303(field_22793, countStr,
                    px + PW - PAD - field_22793.method_1727(countStr) - 3, gy + 4,
                    met ? 0x7DFF7D : 0xFF7D7D);
            gy += 18;
        }

        // Validation errors — shown below groups
        if (data.lastElevationFailed()) {
            context.method_25303(field_22793, "Elevation not met!", px + PAD, gy + 4, 0xFF6060);
            gy += 14;
        }
        if (data.lastAdjacencyFailed()) {
            context.method_25303(field_22793, "Adjacency not met!", px + PAD, gy + 4, 0xFF6060);
            gy += 14;
        }
        if (data.lastBuildFailed()) {
            context.method_25303(field_22793, "Requirements not met!", px + PAD, gy + 4, 0xFF6060);
        }
    }

    /**
     * Joins formatted block ids with ", ", for example "Oak Log, Spruce Log"; an empty group
     * yields an empty string.
     */
    private String buildBlockLabel(GroupEntry g) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.blockIds().size(); i++) {
            if (i > 0) sb.append(", ");
            sb.append(formatName(g.blockIds().get(i)));
        }
        return sb.toString();
    }

    /**
     * Formats, for example, "64 (range: 50-100)", "64 / min 70" or "64 / max 120"; it is only
     * called when at least one bound is set.
     */
    private String buildStructureElevationString(StructureEntry entry) {
        int y = data.anchorY();
        if (entry.minY() != null && entry.maxY() != null)
            return y + " (range: " + entry.minY() + "-" + entry.maxY() + ")";
        if (entry.minY() != null)
            return y + " / min " + entry.minY();
        return y + " / max " + entry.maxY();
    }

    /**
     * Bounds are inclusive: with min 70, Y 70 passes and Y 69 fails.
     */
    private boolean isStructureElevationMet(StructureEntry entry) {
        int y = data.anchorY();
        if (entry.minY() != null && y < entry.minY()) return false;
        if (entry.maxY() != null && y > entry.maxY()) return false;
        return true;
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Non-primary buttons go straight to the default handling, then focus is cleared so no
        // button keeps keyboard focus.
        if (button != 0) {
            boolean result = super.method_25402(mx, my, button);
            this.method_25395(null);
            return result;
        }

        int lx = px + PAD, lw = PW - PAD * 2;
        // Same list origin as the draw methods: py + 24 for content, plus 50 for the list, so the
        // list spans py + 74 to py + 152.
        int ly = py + 8 + 16 + 50;

        if (state == State.IDLE) {
            if (mx >= lx && mx < lx + lw && my >= ly && my < ly + LIST_H) {
                // Row index is the pixel offset divided by 13, plus the scroll offset. A click 30
                // pixels into the list with offset 2 picks entry 30 / 13 + 2 = 4.
                int idx = (int)(my - ly) / ENTRY_H + listScrollOffset;
                if (idx >= 0 && idx < data.structures().size()) {
                    selectedStructureId = data.structures().get(idx).id();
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
                    // Each newly opened category starts at its top, because the detail offset is
                    // shared between categories.
                    categoryDetailScrollOffset = 0;
                    state = State.CATEGORY_DETAIL;
                    updateButtons();
                    this.method_25395(null);
                    return true;
                }
            }
        } else if (state == State.CATEGORY_DETAIL) {
            if (mx >= lx && mx < lx + lw && my >= ly && my < ly + LIST_H) {
                // Must index the same filtered, ordered list that drawCategoryDetailView draws, or
                // clicks would pick the wrong entry.
                List<StructureEntry> filtered = getStructuresInCategory(selectedCategory);
                int idx = (int)(my - ly) / ENTRY_H + categoryDetailScrollOffset;
                if (idx >= 0 && idx < filtered.size()) {
                    selectedStructureId = filtered.get(idx).id();
                    updateButtons();
                    this.method_25395(null);
                    return true;
                }
            }
        }

        // Clear focus after any click to prevent lingering button focus
        boolean result = super.method_25402(mx, my, button);
        this.method_25395(null);
        return result;
    }

    @Override
    public boolean method_25401(double mx, double my, double h, double v) {
        // Scroll only applies while the mouse is over the list box of the current state; otherwise
        // the default handling gets the event.
        int lx = px + PAD, lw = PW - PAD * 2;
        int ly = py + 8 + 16 + 50;
        int visibleRows = LIST_H / ENTRY_H;

        if (state == State.IDLE && mx >= lx && mx < lx + lw && my >= ly && my < ly + LIST_H) {
            int max = Math.max(0, data.structures().size() - visibleRows);
            // Positive vertical amounts move the list up by whole rows; the result is clamped, so
            // with 10 entries the offset stays between 0 and 4.
            listScrollOffset = Math.max(0, Math.min(max, listScrollOffset - (int)v));
            return true;
        }
        if (state == State.CATEGORY && mx >= lx && mx < lx + lw && my >= ly && my < ly + LIST_H) {
            int max = Math.max(0, getCategories().size() - visibleRows);
            categoryScrollOffset = Math.max(0, Math.min(max, categoryScrollOffset - (int)v));
            return true;
        }
        if (state == State.CATEGORY_DETAIL && mx >= lx && mx < lx + lw && my >= ly && my < ly + LIST_H) {
            int max = Math.max(0, getStructuresInCategory(selectedCategory).size() - visibleRows);
            categoryDetailScrollOffset = Math.max(0, Math.min(max, categoryDetailScrollOffset - (int)v));
            return true;
        }
        return super.method_25401(mx, my, h, v);
    }

    private void onSelect() {
        if (selectedStructureId != null) {
            // Records whether Back from SELECTING should return to the category detail or to the
            // flat list.
            cameFromCategory = (state == State.CATEGORY_DETAIL);
            // Sends the selection to the server with the flag false; Back and Deactivate send a
            // null id with the flag true.
            ClientPlayNetworking.send(new SavePendingStructurePayload(data.pos(), selectedStructureId, false));
            // Adjacency is looked up from the payload's map, which was filled when the screen
            // opened; it is 0 when the id is absent.
            selectedAdjacencyCount = data.adjacencyCounts().getOrDefault(selectedStructureId, 0);
            state = State.SELECTING;
            updateButtons();
            this.method_25395(null);
        }
    }

    private void goBack() {
        // Only CATEGORY_DETAIL and SELECTING have a Back button; calls in any other state do
        // nothing.
        switch (state) {
            case CATEGORY_DETAIL -> {
                state = State.CATEGORY;
                updateButtons();
                this.method_25395(null);
            }
            case SELECTING -> {
                // Sends the same null-id, flag-true payload as Deactivate before leaving
                // SELECTING.
                ClientPlayNetworking.send(
                        new SavePendingStructurePayload(data.pos(), null, true));
                // Restore selectedCategory if we came from category
                if (cameFromCategory && selectedStructureId != null && selectedCategory == null) {
                    data.structures().stream()
                            .filter(e -> e.id().equals(selectedStructureId))
                            .findFirst()
                            .ifPresent(e -> selectedCategory = (e.category() != null && !e.category().isEmpty()) ? e.category() : "Etc");
                }
                // selectedStructureId is kept, so the previous entry stays highlighted in the list
                // the player returns to.
                state = cameFromCategory ? State.CATEGORY_DETAIL : State.IDLE;
                updateButtons();
                this.method_25395(null);
            }
        }
    }

    private void onBuild() {
        // Only sends the request; state stays SELECTING, and the failure messages shown come from
        // the payload's flags, not from this call.
        if (selectedStructureId != null) {
            ClientPlayNetworking.send(new StructureActionPayload(
                    data.pos(), StructureActionPayload.ActionType.BUILD, selectedStructureId));
        }
    }

    private void onDeactivate() {
        // Sends the pending-selection payload before the deactivate action. State and buttons are
        // not changed here.
        ClientPlayNetworking.send(new SavePendingStructurePayload(data.pos(), null, true));
        ClientPlayNetworking.send(new StructureActionPayload(
                data.pos(), StructureActionPayload.ActionType.DEACTIVATE, null));
        this.method_25395(null);
    }

    /**
     * Turns a namespaced id into words, for example "minecraft:stone_bricks" becomes "Stone
     * Bricks"; null gives "Unknown".
     */
    private String formatName(String id) {
        if (id == null) return "Unknown";
        // Keeps only the part after the first colon; ids without a colon are used whole.
        String path = id.contains(":") ? id.split(":")[1] : id;
        StringBuilder sb = new StringBuilder();
        // Empty pieces from doubled underscores are skipped, and the trailing space is trimmed at
        // the end.
        for (String w : path.split("_")) {
            if (!w.isEmpty())
                sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(" ");
        }
        return sb.toString().trim();
    }

    @Override
    public boolean method_25421() { return false; }
}
