/*
 * Uses reflection so Replay Mod classes are looked up only when that mod is loaded and the screen
 * is a class_442. It fetches the screen's button list from Replay Mod's Screens helper, then fires
 * InitScreenCallback through the event's invoker with the screen and that list.
 */
package ir.zenvitix.title;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds Replay Mod buttons to the vanilla main menu via its InitScreenCallback API.
 */
final class ZenviTixReplayModCompat {
    private static final Logger LOGGER = LoggerFactory.getLogger(ZenviTixTitleClient.MOD_ID);
    private static final String REPLAY_MOD_ID = "replaymod";

    private ZenviTixReplayModCompat() {
    }

    static void injectMainMenuButtons(class_437 screen) {
        // Returning here keeps Class.forName from ever running when the mod is absent.
        if (!FabricLoader.getInstance().isModLoaded(REPLAY_MOD_ID)) {
            return;
        }
        if (!(screen instanceof class_442)) {
            return;
        }
        try {
            Class<?> screensClass = Class.forName("de.johni0702.minecraft.gui.utils.Screens");
            Method getButtons = screensClass.getMethod("getButtons", class_437.class);
            List<Object> buttons = (List<Object>) getButtons.invoke(null, screen);
            Class<?> callbackClass = Class.forName(
                    "de.johni0702.minecraft.gui.versions.callbacks.InitScreenCallback");
            Object event = callbackClass.getField("EVENT").get(null);
            Object invoker = event.getClass().getMethod("invoker").invoke(event);
            // Every public method of the invoker taking two parameters, a class_437-compatible one
            // and a Collection-compatible one, is invoked with the screen and its button list.
            for (Method method : invoker.getClass().getMethods()) {
                if (method.getParameterCount() != 2) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (!class_437.class.isAssignableFrom(params[0])) {
                    continue;
                }
                if (!Collection.class.isAssignableFrom(params[1])) {
                    continue;
                }
                method.invoke(invoker, screen, buttons);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures are logged only, and the menu keeps the buttons it already has.
            LOGGER.warn("Could not inject Replay Mod main-menu buttons", e);
        }
    }
}
