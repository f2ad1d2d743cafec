package de.johni0702.minecraft.gui.utils;

import java.util.AbstractList;
import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_437;

/** Stand-in for Replay Mod's Screens helper. */
public final class Screens {
    private Screens() {
    }

    /** The screen's buttons as a live list: a button added here is added to the screen. */
    public static List<class_339> getButtons(class_437 screen) {
        return new AbstractList<>() {
            @Override
            public class_339 get(int index) {
                return buttons().get(index);
            }

            @Override
            public int size() {
                return buttons().size();
            }

            @Override
            public void add(int index, class_339 button) {
                screen.method_37063(button);
            }

            private List<class_339> buttons() {
                return screen.method_25396().stream()
                        .filter(child -> child instanceof class_339).map(child -> (class_339) child).toList();
            }
        };
    }
}
