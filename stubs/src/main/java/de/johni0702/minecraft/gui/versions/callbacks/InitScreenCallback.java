package de.johni0702.minecraft.gui.versions.callbacks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_437;

/** Stand-in for Replay Mod's InitScreenCallback: listeners that add buttons to a screen being built. */
public interface InitScreenCallback {
    Event EVENT = new Event();

    void initScreen(class_437 screen, Collection<class_339> buttons);

    final class Event {
        private final List<InitScreenCallback> listeners = new ArrayList<>();

        public void register(InitScreenCallback listener) {
            listeners.add(listener);
        }

        public Invoker invoker() {
            return new Invoker(listeners);
        }
    }

    /** Calls every listener. */
    record Invoker(List<InitScreenCallback> listeners) implements InitScreenCallback {
        @Override
        public void initScreen(class_437 screen, Collection<class_339> buttons) {
            for (InitScreenCallback listener : listeners) {
                listener.initScreen(screen, buttons);
            }
        }
    }
}
