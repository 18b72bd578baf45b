/*
 * Edits the shared StashMod.CONFIG: four feature toggles, the active profile, a global restock
 * target, per-item targets, and the active profile's item blacklist, each saved as soon as it
 * changes. Typed item names are lowercased, spaces become underscores, a bare name gets the
 * minecraft namespace, and only ids the registry class_7923.field_41178 contains are stored. The
 * restock target field is written back only through commitRestockTarget, which the screen's
 * rebuilding and leaving actions call first, because a rebuild recreates the field from the saved
 * value. The render pass draws labels, the blacklist rows recorded during setup, and the first
 * hover tip under the mouse.
 */
package com.example.stash.screen;

import com.example.stash.StashMod;
import com.example.stash.config.StashConfig;
import com.example.stash.network.HistoryRequestPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7923;

public class StashSettingsScreen extends class_437 {
	/**
	 * Blacklist rows shown at once; more entries than this add the ^ and v scroll buttons.
	 */
	private static final int VISIBLE_BLACKLIST_ROWS = 2;
	private static final int ROW_HEIGHT = 22;

	private final class_437 parent;
	private class_342 restockTargetField;
	private class_342 blacklistInputField;
	private class_342 perItemIdField;
	private class_342 perItemTargetField;
	/**
	 * Index of the first blacklist entry shown; kept across rebuilds and clamped in
	 * addBlacklistRows when the list shrinks.
	 */
	private int blacklistScroll = 0;
	/**
	 * Error line from the last failed add, or null when there is none; cleared by a successful add
	 * or a remove.
	 */
	private class_2561 blacklistStatus = null;
	/**
	 * Layout positions set in method_25426 and reused by the render pass and by the sparkle
	 * exclusion test.
	 */
	private int blacklistRowsTop;
	private int featuresLeft;
	private int featuresRight;
	/**
	 * Entries whose remove buttons were built at the last rebuild, in row order, so the render
	 * pass draws each name beside its button.
	 */
	private final List<String> visibleBlacklistEntries = new ArrayList<>();
	/**
	 * Hover areas with their tooltip text; the render pass shows the first one containing the
	 * mouse.
	 */
	private final List<HoverTip> hoverTips = new ArrayList<>();

	public StashSettingsScreen(class_437 parent) {
		super(class_2561.method_43471("stash.screen.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		StashConfig config = StashMod.CONFIG;
		int centerX = this.field_22789 / 2;
		featuresLeft = centerX - 150;
		featuresRight = centerX + 5;
		// Left-column buttons stack from y = 50 in steps of ROW_HEIGHT: 50, 72, 94, 116, 138, and
		// the history button at 160.
		int y = 50;

		this.method_37063(class_4185.method_46430(
			toggleLabel("stash.screen.smart_deposit", config.smartDeposit),
			btn -> {
				// Each toggle flips its flag, saves, and relabels the same button in place, so no
				// rebuild and no restock commit is needed.
				config.smartDeposit = !config.smartDeposit;
				config.save();
				btn.method_25355(toggleLabel("stash.screen.smart_deposit", config.smartDeposit));
			}
		).method_46434(featuresLeft, y, 145, 20).method_46431());
		addHoverTip(featuresLeft, y, 145, 20, "stash.screen.tip.smart_deposit");
		y += ROW_HEIGHT;

		this.method_37063(class_4185.method_46430(
			toggleLabel("stash.screen.nearby_deposit", config.nearbyDeposit),
			btn -> {
				config.nearbyDeposit = !config.nearbyDeposit;
				config.save();
				btn.method_25355(toggleLabel("stash.screen.nearby_deposit", config.nearbyDeposit));
			}
		).method_46434(featuresLeft, y, 145, 20).method_46431());
		addHoverTip(featuresLeft, y, 145, 20, "stash.screen.tip.nearby_deposit");
		y += ROW_HEIGHT;

		this.method_37063(class_4185.method_46430(
			toggleLabel("stash.screen.sort_inventory", config.sortInventory),
			btn -> {
				config.sortInventory = !config.sortInventory;
				config.save();
				btn.method_25355(toggleLabel("stash.screen.sort_inventory", config.sortInventory));
			}
		).method_46434(featuresLeft, y, 145, 20).method_46431());
		addHoverTip(featuresLeft, y, 145, 20, "stash.screen.tip.sort_inventory");
		y += ROW_HEIGHT;

		this.method_37063(class_4185.method_46430(
			toggleLabel("stash.screen.nearby_restock", config.nearbyRestock),
			btn -> {
				config.nearbyRestock = !config.nearbyRestock;
				config.save();
				btn.method_25355(toggleLabel("stash.screen.nearby_restock", config.nearbyRestock));
			}
		).method_46434(featuresLeft, y, 145, 20).method_46431());
		addHoverTip(featuresLeft, y, 145, 20, "stash.screen.tip.nearby_restock");
		y += ROW_HEIGHT;

		this.method_37063(class_4185.method_46430(
			profileLabel(config.activeProfile),
			btn -> {
				// Commit first: the rebuild below recreates restockTargetField from
				// config.restockTarget, dropping any uncommitted text.
				commitRestockTarget();
				config.activeProfile = nextProfile(config.activeProfile);
				config.save();
				this.method_41843();
			}
		).method_46434(featuresLeft, y, 145, 20).method_46431());
		addHoverTip(featuresLeft, y, 145, 20, "stash.screen.tip.profile");
		y += ROW_HEIGHT;

		this.method_37063(class_4185.method_46430(
			class_2561.method_43471("stash.screen.history"),
			btn -> {
				commitRestockTarget();
				// Asks for history, then opens the history screen at once; that screen rebuilds
				// itself when its record count changes.
				ClientPlayNetworking.send(new HistoryRequestPayload());
				if (this.field_22787 != null) this.field_22787.method_1507(new StashHistoryScreen(this));
			}
		).method_46434(featuresLeft, y, 145, 20).method_46431());

		restockTargetField = new class_342(this.field_22793, featuresRight + 32, 72, 80, 20, class_2561.method_43471("stash.screen.restock_target"));
		restockTargetField.method_1880(5);
		restockTargetField.method_1852(Integer.toString(config.restockTarget));
		// Accepts only empty text or one to five digits, so any non-empty value parses as an int
		// from 0 to 99999.
		restockTargetField.method_1890(s -> s.isEmpty() || s.matches("\\d{1,5}"));
		this.method_37063(restockTargetField);
		addHoverTip(featuresRight + 32, 72, 80, 20, "stash.screen.tip.restock_target");

		perItemIdField = new class_342(this.field_22793, featuresRight, 110, 96, 20, class_2561.method_43471("stash.screen.per_item_id"));
		perItemIdField.method_1880(48);
		this.method_37063(perItemIdField);
		perItemTargetField = new class_342(this.field_22793, featuresRight + 100, 110, 45, 20, class_2561.method_43471("stash.screen.per_item_target"));
		perItemTargetField.method_1880(5);
		perItemTargetField.method_1890(s -> s.isEmpty() || s.matches("\\d{1,5}"));
		this.method_37063(perItemTargetField);
		this.method_37063(class_4185.method_46430(class_2561.method_43471("stash.screen.targets"), btn -> { commitRestockTarget(); if (this.field_22787 != null) this.field_22787.method_1507(new StashPerItemTargetsScreen(this)); })
			.method_46434(featuresRight, 134, 145, 20).method_46431());
		// Per-item entries are stored only when this button is pressed.
		this.method_37063(class_4185.method_46430(class_2561.method_43471("stash.screen.save"), btn -> savePerItemTarget())
			.method_46434(featuresRight, 158, 145, 20).method_46431());

		blacklistInputField = new class_342(this.field_22793, centerX - 150, 220, 190, 20, class_2561.method_43471("stash.screen.blacklist_input"));
		blacklistInputField.method_1880(64);
		this.method_37063(blacklistInputField);

		this.method_37063(class_4185.method_46430(
			class_2561.method_43471("stash.screen.add"),
			btn -> addBlacklistEntry()
		).method_46434(centerX + 45, 220, 105, 20).method_46431());
		addHoverTip(centerX + 45, 220, 105, 20, "stash.screen.tip.blacklist_add");

		// Row area starts below the input row at 220; the render pass places its heading 16 pixels
		// above this.
		blacklistRowsTop = 266;
		addBlacklistRows(centerX, blacklistRowsTop);

		this.method_37063(class_4185.method_46430(
			class_5244.field_24334,
			btn -> this.method_25419()
		).method_46434(centerX - 75, this.field_22790 - 46, 150, 20).method_46431());
	}

	private void addBlacklistRows(int centerX, int startY) {
		visibleBlacklistEntries.clear();
		List<String> blacklist = activeProfile().blacklist;
		int total = blacklist.size();
		// With 5 entries, maxScroll = 3; clamping here keeps blacklistScroll valid after removals,
		// so with 2 entries left a scroll of 3 becomes 0.
		int maxScroll = Math.max(0, total - VISIBLE_BLACKLIST_ROWS);
		if (blacklistScroll > maxScroll) {
			blacklistScroll = maxScroll;
		}

		// After the clamp total - blacklistScroll is never negative; an empty list gives 0 rows.
		int shown = Math.min(VISIBLE_BLACKLIST_ROWS, total - blacklistScroll);
		for (int i = 0; i < shown; i++) {
			int idx = blacklistScroll + i;
			String entry = blacklist.get(idx);
			visibleBlacklistEntries.add(entry);

			int rowY = startY + i * ROW_HEIGHT;
			// Each row's button captures its entry string, so removal matches by value, not by
			// index.
			this.method_37063(class_4185.method_46430(
				class_2561.method_43470("x").method_27692(class_124.field_1061),
				btn -> removeBlacklistEntry(entry)
			).method_46434(centerX + 56, rowY, 20, 20).method_46431());
		}

		if (total > VISIBLE_BLACKLIST_ROWS) {
			this.method_37063(class_4185.method_46430(class_2561.method_43470("^"), btn -> {
				commitRestockTarget();
				blacklistScroll = Math.max(0, blacklistScroll - 1);
				this.method_41843();
			}).method_46434(centerX + 80, startY, 20, 20).method_46431());
			this.method_37063(class_4185.method_46430(class_2561.method_43470("v"), btn -> {
				commitRestockTarget();
				// Bounds use the maxScroll of this build; each press rebuilds, which recomputes
				// it.
				blacklistScroll = Math.min(maxScroll, blacklistScroll + 1);
				this.method_41843();
			}).method_46434(centerX + 80, startY + ROW_HEIGHT, 20, 20).method_46431());
		}
	}

	private void addBlacklistEntry() {
		commitRestockTarget();
		String raw = blacklistInputField.method_1882().trim();
		if (raw.isEmpty()) return;

		// Example: " Oak Log" trims to "Oak Log", becomes "oak_log", then "minecraft:oak_log";
		// input that already has a colon keeps its own namespace.
		String normalized = raw.toLowerCase(Locale.ROOT).replace(' ', '_');
		String candidate = normalized.contains(":") ? normalized : "minecraft:" + normalized;
		class_2960 id = class_2960.method_12829(candidate);
		// method_12829 returns null for text that is not a valid id, and that case shares the
		// error path with ids the registry lacks.
		if (id == null || !class_7923.field_41178.method_10250(id)) {
			// The message quotes the raw input as typed, not the normalized form.
			blacklistStatus = class_2561.method_43469("stash.screen.blacklist_invalid", raw).method_27661()
				.method_27692(class_124.field_1061);
			return;
		}

		// Stores the full namespaced form, so "oak_log" and "minecraft:oak_log" are treated as the
		// same entry.
		String fullId = id.toString();
		// A duplicate is not added again, yet the status is still cleared and the screen rebuilt.
		if (!activeProfile().blacklist.contains(fullId)) {
			activeProfile().blacklist.add(fullId);
			StashMod.CONFIG.save();
		}
		blacklistStatus = null;
		this.method_41843();
	}

	private void removeBlacklistEntry(String entry) {
		commitRestockTarget();
		// List.remove(Object) drops the first equal entry; an entry already gone leaves the list
		// unchanged but the config is still saved.
		activeProfile().blacklist.remove(entry);
		StashMod.CONFIG.save();
		blacklistStatus = null;
		this.method_41843();
	}

	private void commitRestockTarget() {
		// restockTargetField is null until method_25426 runs; empty or unparsable text leaves the
		// saved target unchanged.
		if (restockTargetField == null) return;
		String text = restockTargetField.method_1882().trim();
		if (text.isEmpty()) return;
		try {
			int value = Integer.parseInt(text);
			// Writes the config-wide restockTarget, not a profile value, and saves only when the
			// value is accepted.
			if (value >= 0) { StashMod.CONFIG.restockTarget = value; StashMod.CONFIG.save(); }
		} catch (NumberFormatException ignored) { }
	}

	private void savePerItemTarget() {
		String rawId = perItemIdField.method_1882().trim().toLowerCase(Locale.ROOT).replace(' ', '_');
		String rawTarget = perItemTargetField.method_1882().trim();
		class_2960 id = class_2960.method_12829(rawId.contains(":") ? rawId : "minecraft:" + rawId);
		// Does nothing when the id is unknown or the amount is empty; the fields keep their text
		// so the user can correct it.
		if (id == null || !class_7923.field_41178.method_10250(id) || rawTarget.isEmpty()) return;
		try {
			activeProfile().restockTargets.put(id.toString(), Integer.parseInt(rawTarget));
			StashMod.CONFIG.save();
			// Fields are cleared only after a successful save.
			perItemIdField.method_1852("");
			perItemTargetField.method_1852("");
		} catch (NumberFormatException ignored) { }
	}

	private StashConfig.DepositProfile activeProfile() {
		return StashMod.CONFIG.profiles.get(StashMod.CONFIG.activeProfile);
	}

	private static String nextProfile(String current) {
		// Cycles Building → Mining → Farming → Building; a name not in the list gives indexOf -1,
		// so (-1 + 1) % 3 = 0 and the cycle restarts at Building.
		List<String> names = List.of("Building", "Mining", "Farming");
		return names.get((names.indexOf(current) + 1) % names.size());
	}

	private static class_2561 profileLabel(String profile) {
		// method_27661 makes a mutable copy so ": " and the profile name can be appended to the
		// translated label.
		return class_2561.method_43471("stash.screen.profile").method_27661()
			.method_27693(": ").method_10852(class_2561.method_43470(profile));
	}

	private static class_2561 toggleLabel(String key, boolean value) {
		// The state word takes field_1060 formatting when on and field_1061 when off, and is
		// appended after the translated key and ": ".
		class_2561 state = class_2561.method_43471(value ? "stash.screen.on" : "stash.screen.off")
			.method_27661()
			.method_27692(value ? class_124.field_1060 : class_124.field_1061);

		return class_2561.method_43471(key)
			.method_27661()
			.method_27693(": ")
			.method_10852(state);
	}

	private void addHoverTip(int x, int y, int width, int height, String translationKey) {
		// Tips are kept in insertion order, which decides which one wins where areas overlap.
		hoverTips.add(new HoverTip(x, y, width, height, class_2561.method_43471(translationKey)));
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		context.method_25296(0, 0, this.field_22789, this.field_22790, 0x180D001F, 0x183A0A64);
		int centerX = this.field_22789 / 2;
		drawSparkles(context);
		context.method_27535(this.field_22793, class_2561.method_43471("stash.screen.features"), featuresLeft, 38, 0xFFD59AFF);
		context.method_27535(this.field_22793, class_2561.method_43471("stash.screen.restock"), featuresRight, 38, 0xFFD59AFF);
		context.method_27535(this.field_22793, class_2561.method_43471("stash.screen.per_item"), featuresRight, 96, 0xFFA0A0A0);
		context.method_27535(this.field_22793,
			class_2561.method_43471("stash.screen.blacklist_add_title"),
			centerX - 150,
			202,
			0xFFD59AFF
		);
		context.method_27534(this.field_22793, this.field_22785, centerX, 12, 0xFFFFFFFF);
		if (restockTargetField != null) {
			// The label is placed 13 pixels above the field's current position, read from the
			// widget rather than from the constants used to create it.
			context.method_27535(this.field_22793, class_2561.method_43471("stash.screen.restock_target"),
				restockTargetField.method_46426(), restockTargetField.method_46427() - 13, 0xFFA0A0A0);
		}

		if (blacklistInputField != null) {
			context.method_27535(
				this.field_22793,
				class_2561.method_43471("stash.screen.blacklist_entries"),
				centerX - 150,
				blacklistRowsTop - 16,
				0xFFA0A0A0
			);
		}

		for (int i = 0; i < visibleBlacklistEntries.size(); i++) {
			int rowY = blacklistRowsTop + i * ROW_HEIGHT;
			context.method_27535(
				this.field_22793,
				class_2561.method_43470(visibleBlacklistEntries.get(i)),
				centerX - 150,
				rowY + 6,
				0xFFE0E0E0
			);
		}

		if (visibleBlacklistEntries.isEmpty()) {
			context.method_27535(
				this.field_22793,
				class_2561.method_43471("stash.screen.blacklist_empty"),
				centerX - 150,
				blacklistRowsTop + 6,
				0xFF808080
			);
		}

		if (blacklistStatus != null) {
			// Status goes below the last row, or below the empty placeholder: with no entries
			// max(1, 0) = 1, so statusY = 266 + 22 + 4 = 292.
			int statusY = blacklistRowsTop + Math.max(1, visibleBlacklistEntries.size()) * ROW_HEIGHT + 4;
			context.method_27535(this.field_22793, blacklistStatus, centerX - 100, statusY, 0xFFFF5555);
		}

		for (HoverTip tip : hoverTips) {
			// Only the first tip containing the mouse is drawn; break ends the search.
			if (tip.contains(mouseX, mouseY)) {
				context.method_51438(this.field_22793, tip.text, mouseX, mouseY);
				break;
			}
		}
	}

	private void drawSparkles(class_332 context) {
		long time = this.field_22787 == null || this.field_22787.field_1687 == null
			? 0
			: this.field_22787.field_1687.method_75260();
		for (int i = 0; i < 18; i++) {
			int x = 8 + Math.floorMod(i * 53 + (int) (time / 3L), Math.max(1, this.field_22789 - 16));
			// Here y starts at 28 and wraps over height - 62, so it spans 28 to height - 35.
			int y = 28 + Math.floorMod(i * 29 + (int) (time / 5L), Math.max(1, this.field_22790 - 62));
			// Keep sparkles out of the area behind the option columns
			if (x <= featuresLeft - 8 || x >= featuresRight + 154 || y <= 32) {
				// With width 400, featuresLeft is 50 and featuresRight 205, so a sparkle is drawn
				// only when x ≤ 42, x ≥ 359 or y ≤ 32.
				int color = i % 3 == 0 ? 0xAACD8CFF : i % 3 == 1 ? 0xAA8F5CDB : 0xAAE9B1FF;
				context.method_25294(x, y, x + 2, y + 2, color);
			}
		}
	}

	@Override
	public void method_25419() {
		// Commit before leaving so a typed restock target is saved; the bottom button built last
		// in method_25426 also ends up here.
		commitRestockTarget();
		if (this.field_22787 != null) {
			this.field_22787.method_1507(this.parent);
		}
	}

	private record HoverTip(int x, int y, int width, int height, class_2561 text) {
		boolean contains(int mouseX, int mouseY) {
			// Half-open bounds: x = 50 with width 145 covers mouseX 50 through 194, so adjacent
			// areas never both match one pixel.
			return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
		}
	}
}
