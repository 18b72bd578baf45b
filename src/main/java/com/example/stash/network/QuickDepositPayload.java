/*
 * Field-less payload under the id stash:quick_deposit that KeyboardMixin sends for an unshifted
 * quick-deposit press; its codec is built from one prebuilt instance.
 */
package com.example.stash.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record QuickDepositPayload() implements class_8710 {
    public static final class_8710.class_9154<QuickDepositPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("stash", "quick_deposit"));
    public static final class_9139<class_2540, QuickDepositPayload> CODEC = class_9139.method_56431(new QuickDepositPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
