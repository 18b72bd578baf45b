/*
 * Lists the active profile's per-item restock targets as "id → amount" rows, six per page, each
 * with a remove button. method_25426 copies the map's entries into targets, and both button setup
 * and drawing index that snapshot with the same start and row count. Removing an entry deletes it
 * from the live config map, saves, and rebuilds so the snapshot is taken again. Paging, the page
 * counter and the sparkles follow the same arithmetic as the history screen.
 */
package com.example.stash.screen;

import com.example.stash.StashMod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

public final class StashPerItemTargetsScreen extends class_437 {
	private static final int PAGE_SIZE = 6;
	private final class_437 parent;
	/**
	 * Snapshot of the map entries taken at each rebuild, giving them a fixed index order for
	 * paging; the render pass reads only this list.
	 */
	private final List<Map.Entry<String, Integer>> targets = new ArrayList<>();
	private int page;

	public StashPerItemTargetsScreen(class_437 parent) {
		super(class_2561.method_43471("stash.targets.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		targets.clear();
		// profiles must hold an entry for activeProfile here; the entries are re-read on every
		// rebuild, so edits made elsewhere show after the next rebuild.
		targets.addAll(StashMod.CONFIG.profiles.get(StashMod.CONFIG.activeProfile).restockTargets.entrySet());
		int start = page * PAGE_SIZE;
		int shown = Math.min(PAGE_SIZE, Math.max(0, targets.size() - start));
		for (int i = 0; i < shown; i++) {
			Map.Entry<String, Integer> target = targets.get(start + i);
			method_37063(class_4185.method_46430(class_2561.method_43471("stash.targets.remove"), btn -> {
				// Removes by key from the live map, not from the snapshot; the rebuild below then
				// rereads the map so the row disappears.
				StashMod.CONFIG.profiles.get(StashMod.CONFIG.activeProfile).restockTargets.remove(target.getKey());
				StashMod.CONFIG.save();
				method_41843();
			}).method_46434(field_22789 / 2 + 110, 58 + i * 25, 60, 20).method_46431());
		}
		if (page > 0) method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> { page--; method_41843(); }).method_46434(field_22789 / 2 - 120, field_22790 - 68, 20, 20).method_46431());
		// The next arrow appears only while entries remain after this page; with 7 targets, page 0
		// shows 6 and keeps the arrow, page 1 shows 1 and drops it.
		if (start + shown < targets.size()) method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> { page++; method_41843(); }).method_46434(field_22789 / 2 + 100, field_22790 - 68, 20, 20).method_46431());
		method_37063(class_4185.method_46430(class_5244.field_24339, btn -> method_25419()).method_46434(field_22789 / 2 - 75, field_22790 - 40, 150, 20).method_46431());
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		context.method_25296(0, 0, field_22789, field_22790, 0x180D001F, 0x183A0A64);
		drawSparkles(context);
		context.method_27534(field_22793, field_22785, field_22789 / 2, 20, 0xFFD59AFF);
		if (targets.isEmpty()) context.method_27534(field_22793, class_2561.method_43471("stash.targets.empty"), field_22789 / 2, 70, 0xFFAAAAAA);
		int start = page * PAGE_SIZE;
		// Same row count as in method_25426, so each label lines up with its remove button, rows
		// spaced 25 pixels apart.
		for (int i = 0; i < Math.min(PAGE_SIZE, Math.max(0, targets.size() - start)); i++) {
			Map.Entry<String, Integer> target = targets.get(start + i);
			context.method_27535(field_22793, class_2561.method_43470(target.getKey() + "  →  " + target.getValue()), field_22789 / 2 - 170, 64 + i * 25, 0xFFE0E0E0);
		}
		// Page total is the ceiling of size / 6, e.g. 7 targets give (7 + 5) / 6 = 2 pages.
		if (!targets.isEmpty()) context.method_27534(field_22793, class_2561.method_43470((page + 1) + " / " + ((targets.size() + PAGE_SIZE - 1) / PAGE_SIZE)), field_22789 / 2, field_22790 - 63, 0xFFAAAAAA);
	}

	private void drawSparkles(class_332 context) {
		long time = field_22787 == null || field_22787.field_1687 == null ? 0 : field_22787.field_1687.method_75260();
		for (int i = 0; i < 18; i++) {
			int x = 8 + Math.floorMod(i * 53 + (int) (time / 3L), Math.max(1, field_22789 - 16));
			// y wraps over height - 82 starting at 38, so sparkles stay between 38 and height -
			// 45.
			int y = 38 + Math.floorMod(i * 29 + (int) (time / 5L), Math.max(1, field_22790 - 82));
			int color = i % 3 == 0 ? 0xAACD8CFF : i % 3 == 1 ? 0xAA8F5CDB : 0xAAE9B1FF;
			context.method_25294(x, y, x + 2, y + 2, color);
		}
	}

	@Override
	public void method_25419() {
		// Returns to the opening screen rather than leaving no screen open.
		if (field_22787 != null) field_22787.method_1507(parent);
	}
}
