/*
 * Replaces the main menu with a stack of themed buttons: two connect buttons, singleplayer and
 * multiplayer, exit, and a gear that opens ZenviTixOptionsScreen. Both connect buttons go through
 * ZenviTixSessionRefresh, so the marker file is written first and the connection starts about 15
 * ticks later. Replay Mod buttons are injected after the buttons are added, and the first init of
 * the run may connect automatically when the config asks for it.
 */
package ir.zenvitix.title;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_412;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_639;
import net.minecraft.class_642;

public class ZenviTixTitleScreen extends class_442 {
    public static final class_2960 BACKGROUND = class_2960.method_60655(ZenviTixTitleClient.MOD_ID, "textures/gui/title_background.png");
    private static final int PLAY_BUTTON_WIDTH = 200;
    private static final int PLAY_BUTTON_HEIGHT = 24;
    private static final int GEAR_SIZE = 22;
    /**
     * Static, so it lasts across every instance of this screen for the whole run.
     */
    private static boolean autoConnectTried;

    public ZenviTixTitleScreen() {
        super(false);
    }

    @Override
    protected void method_25426() {
        ZenviTixRuntimeConfig.ensureLoaded();
        int centerX = this.field_22789 / 2;
        // Vertical stack: play at y 58, event at 86 (58 + 24 + 4), the local row at 114, exit at
        // 138.
        int playY = 58;

        this.method_37063(new ZenviTixPrimaryButton(centerX - PLAY_BUTTON_WIDTH / 2, playY,
                PLAY_BUTTON_WIDTH, PLAY_BUTTON_HEIGHT, class_2561.method_43471("zenvitix.menu.main"),
                this::connectToZenviTix));

        int eventY = playY + PLAY_BUTTON_HEIGHT + 4;
        this.method_37063(new ZenviTixPrimaryButton(centerX - PLAY_BUTTON_WIDTH / 2, eventY,
                PLAY_BUTTON_WIDTH, PLAY_BUTTON_HEIGHT, class_2561.method_43471("zenvitix.menu.event"),
                this::connectToEventServer));

        int localY = eventY + PLAY_BUTTON_HEIGHT + 4;
        // Two buttons of 97 plus a 6-pixel gap fill the 200-pixel column.
        int half = (PLAY_BUTTON_WIDTH - 6) / 2;
        this.method_37063(new ZenviTixGlassButton(centerX - PLAY_BUTTON_WIDTH / 2, localY,
                half, 20, class_2561.method_43471("zenvitix.menu.singleplayer"),
                () -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new class_526(this));
                    }
                }));
        // Starts 97 + 6 pixels right of the column's left edge: centerX − 100 + 103 = centerX + 3.
        this.method_37063(new ZenviTixGlassButton(centerX + 3, localY,
                half, 20, class_2561.method_43471("zenvitix.menu.multiplayer"),
                () -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new class_500(this));
                    }
                }));

        int exitY = localY + 20 + 4;
        this.method_37063(new ZenviTixGlassButton(centerX - PLAY_BUTTON_WIDTH / 2, exitY,
                PLAY_BUTTON_WIDTH, 20, class_2561.method_43471("zenvitix.menu.exit"),
                () -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1592();
                    }
                }));

        int gearPad = 16;
        // Square gear button in the bottom-left corner, 16 pixels in from both edges.
        this.method_37063(new ZenviTixGlassButton(gearPad, this.field_22790 - GEAR_SIZE - gearPad,
                GEAR_SIZE, GEAR_SIZE, class_2561.method_43470("\u2699"),
                () -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new ZenviTixOptionsScreen(this));
                    }
                }));

        // Runs after the buttons are added so Replay Mod callbacks see the full button list.
        ZenviTixReplayModCompat.injectMainMenuButtons(this);

        // The launcher's auto-connect runs on the first title screen of a run only, as Play does.
        if (!autoConnectTried) {
            // The flag is set before the config is checked, so auto-connect is decided once per
            // run even though this method runs on each rebuild.
            autoConnectTried = true;
            if (ZenviTixRuntimeConfig.shouldAutoConnect()) {
                connectToZenviTix();
            }
        }
    }

    private void connectToZenviTix() {
        if (this.field_22787 == null) {
            return;
        }
        ZenviTixSessionRefresh.requestRefreshThen(this::connectToZenviTixNow);
    }

    private void connectToEventServer() {
        if (this.field_22787 == null) {
            return;
        }
        // The event button always uses the STAGING target from ZenviTixModConfig, whatever the
        // runtime config holds.
        ZenviTixSessionRefresh.requestRefreshThen(() -> connectTo(
                "Halloween Bedwars",
                ZenviTixModConfig.ServerTarget.STAGING.host + ":" + ZenviTixModConfig.ServerTarget.STAGING.port));
    }

    private void connectToZenviTixNow() {
        if (this.field_22787 == null) {
            return;
        }
        // Reloaded inside the deferred action so the address is read when the connection starts,
        // not when the button was pressed.
        ZenviTixRuntimeConfig.reloadLauncherOverride();
        connectTo("ZenviTix", ZenviTixRuntimeConfig.serverAddress());
    }

    private void connectTo(String name, String addressStr) {
        if (this.field_22787 == null) {
            return;
        }
        class_639 address = class_639.method_2950(addressStr);
        class_642 info = new class_642(name, addressStr, class_642.class_8678.field_45611);
        // This screen is passed as the parent for the connect flow.
        class_412.method_36877(this, this.field_22787, address, info, true, null);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        renderBackgroundLayer(context);

        // Draws only children that are class_4068 instead of calling super, so only the themed
        // background, buttons and brand text appear.
        for (class_364 child : this.method_25396()) {
            if (child instanceof class_4068 drawable) {
                drawable.method_25394(context, mouseX, mouseY, delta);
            }
        }

        int centerX = this.field_22789 / 2;
        int brandY = 18;
        ZenviTixTheme.drawBrandTitle(this.field_22793, context, centerX, brandY);
        context.method_27534(this.field_22793,
                class_2561.method_43471("zenvitix.subtitle"), centerX, brandY + 22,
                ZenviTixTheme.TEXT_MUTED);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    private void renderBackgroundLayer(class_332 context) {
        ZenviTixTheme.drawBackground(context, this.field_22789, this.field_22790, BACKGROUND);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
