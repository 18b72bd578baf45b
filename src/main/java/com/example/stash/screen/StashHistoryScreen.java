/*
 * Shows the transfer records held by HistoryClientData as a paged list of six rows, each with a
 * button that passes its record to HistoryClientData.highlight. Page state lives in page; the
 * arrow buttons change it and rebuild the widgets through method_41843, which reruns method_25426.
 * Widget setup and drawing both read HistoryClientData.records() directly and compute the same
 * start and row count, so labels and buttons line up. method_25393 rebuilds whenever the record
 * count differs from the count seen at the last build, so rows added after the screen opens gain
 * their buttons.
 */
package com.example.stash.screen;

import com.example.stash.history.HistoryClientData;
import com.example.stash.history.TransferRecord;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

public final class StashHistoryScreen extends class_437 {
	private static final int PAGE_SIZE = 6;
	private final class_437 parent;
	/**
	 * Record count at the last widget build; -1 never equals a list size, so it cannot match
	 * before the first build.
	 */
	private int renderedRecordCount = -1;
	private int page;

	public StashHistoryScreen(class_437 parent) {
		super(class_2561.method_43471("stash.history.title"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		renderedRecordCount = HistoryClientData.records().size();
		int start = page * PAGE_SIZE;
		// Rows on this page: with 13 records, page 2 gives start 12 and min(6, max(0, 1)) = 1; a
		// page past the end gives 0 rather than a negative count.
		int shown = Math.min(PAGE_SIZE, Math.max(0, HistoryClientData.records().size() - start));
		for (int i = 0; i < shown; i++) {
			// Each button's lambda captures its own record, so pressing it highlights that record
			// even if the list is later rebuilt.
			TransferRecord record = HistoryClientData.records().get(start + i);
			this.method_37063(class_4185.method_46430(
				class_2561.method_43471("stash.history.find"),
				b -> HistoryClientData.highlight(record)
			).method_46434(field_22789 / 2 + 112, 55 + i * 28, 55, 20).method_46431());
		}
		if (page > 0) this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> { page--; method_41843(); }).method_46434(field_22789 / 2 - 120, field_22790 - 68, 20, 20).method_46431());
		// The next arrow appears only while records remain after this page's last row.
		if (start + shown < HistoryClientData.records().size()) this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> { page++; method_41843(); }).method_46434(field_22789 / 2 + 100, field_22790 - 68, 20, 20).method_46431());
		this.method_37063(class_4185.method_46430(
			class_5244.field_24339,
			b -> this.method_25419()
		).method_46434(field_22789 / 2 - 75, field_22790 - 40, 150, 20).method_46431());
	}

	@Override
	public void method_25393() {
		// Comparing counts only: a change that keeps the size the same does not trigger a rebuild.
		if (renderedRecordCount != HistoryClientData.records().size()) {
			this.method_41843();
		}
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		context.method_25296(0, 0, this.field_22789, this.field_22790, 0x180D001F, 0x183A0A64);
		drawSparkles(context);
		context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFD59AFF);
		if (HistoryClientData.records().isEmpty()) {
			context.method_27534(this.field_22793, class_2561.method_43471("stash.history.empty"), this.field_22789 / 2, 70, 0xFFAAAAAA);
		}
		int start = page * PAGE_SIZE;
		// Same start and row count as in method_25426, so each entry line sits six pixels below
		// its button's top edge.
		for (int i = 0; i < Math.min(PAGE_SIZE, Math.max(0, HistoryClientData.records().size() - start)); i++) {
			TransferRecord r = HistoryClientData.records().get(start + i);
			class_2561 line = class_2561.method_43469("stash.history.entry", r.count(), r.itemId(), r.x(), r.y(), r.z());
			context.method_27535(this.field_22793, line, this.field_22789 / 2 - 170, 61 + i * 28, 0xFFE0E0E0);
		}
		// Page total is the ceiling of size / 6: 13 records give (13 + 5) / 6 = 3, shown as "1 /
		// 3" on the first page.
		if (!HistoryClientData.records().isEmpty()) context.method_27534(this.field_22793, class_2561.method_43470((page + 1) + " / " + ((HistoryClientData.records().size() + PAGE_SIZE - 1) / PAGE_SIZE)), this.field_22789 / 2, this.field_22790 - 63, 0xFFAAAAAA);
	}

	private void drawSparkles(class_332 context) {
		long time = this.field_22787 == null || this.field_22787.field_1687 == null
			? 0
			: this.field_22787.field_1687.method_75260();
		for (int i = 0; i < 18; i++) {
			// Positions drift with time and wrap with floorMod; with i = 1, time 30 and width 320
			// the x offset is (53 + 10) mod 304 = 63, so x = 71. Math.max(1, ...) keeps the
			// modulus positive on tiny screens.
			int x = 8 + Math.floorMod(i * 53 + (int) (time / 3L), Math.max(1, this.field_22789 - 16));
			int y = 38 + Math.floorMod(i * 29 + (int) (time / 5L), Math.max(1, this.field_22790 - 82));
			int color = i % 3 == 0 ? 0xAACD8CFF : i % 3 == 1 ? 0xAA8F5CDB : 0xAAE9B1FF;
			context.method_25294(x, y, x + 2, y + 2, color);
		}
	}

	@Override
	public void method_25419() {
		// Closing returns to the screen that opened this one instead of leaving no screen open.
		if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
	}
}
