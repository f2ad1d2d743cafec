package com.replaymod.core;

import de.johni0702.minecraft.gui.versions.callbacks.InitScreenCallback;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_442;
import net.minecraft.class_6382;

/** Stand-in for Replay Mod's client: its listener adds a Replay Viewer button to title screens. */
public class ReplayMod implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        InitScreenCallback.EVENT.register((screen, buttons) -> {
            if (screen instanceof class_442) {
                // Clicking this button does nothing, while the real mod's button opens its replay
                // viewer.
                buttons.add(new class_339(screen.field_22789 / 2 + 104, 58, 80, 20, class_2561.method_43470("Replay Viewer")) {
                    @Override
                    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
                        context.method_27534(class_310.method_1551().field_1772, method_25369(),
                                method_46426() + method_25368() / 2, method_46427() + 6, 0xFFFFFFFF);
                    }

                    @Override
                    protected void method_47399(class_6382 builder) {
                    }
                });
            }
        });
    }
}
