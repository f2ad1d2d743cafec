/*
 * Shows a scrollable panel for editing the server host and port, with save, reset, options and
 * done buttons. method_25426 lays out every widget from panelY and scrollOffset, and scrolling
 * changes scrollOffset and runs the layout again, so typed text is carried across each rebuild.
 * Holding the mouse on the address line for at least ZenviTixOptionsLayout.HOLD_MS and releasing
 * it there toggles a staging override in ZenviTixRuntimeConfig. Save, reset and the toggle write
 * through ZenviTixRuntimeConfig and report back in statusMessage, which method_25394 draws in the
 * error or success colour.
 */
package ir.zenvitix.title;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_429;
import net.minecraft.class_437;

public class ZenviTixOptionsScreen extends class_437 {
    private final class_437 parent;
    private class_342 hostField;
    private class_342 portField;
    /**
     * Starts empty, and method_25394 only draws it when its string is non-empty, so nothing shows
     * until a button or the hold toggle sets it.
     */
    private class_2561 statusMessage = class_2561.method_43473();
    private boolean statusIsError;
    private int panelX;
    private int panelY;
    private int panelHeight;
    private int viewportHeight;
    private int formTop;
    /**
     * Pixels the form is shifted up, kept within 0..maxScroll; as a field it survives each rebuild
     * of the widgets.
     */
    private int scrollOffset;
    private int maxScroll;

    /**
     * Fixed at panelY+28 to panelY+48 and not shifted by scrollOffset, matching the header lines
     * that method_25394 draws at panelY+29 and panelY+39.
     */
    private int addressTop;
    private int addressBottom;
    /**
     * Zero means no hold is in progress; it is set by a press over the address and cleared on the
     * next release.
     */
    private long holdStartMs;

    public ZenviTixOptionsScreen(class_437 parent) {
        super(class_2561.method_43471("zenvitix.options.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        ZenviTixRuntimeConfig.ensureLoaded();
        // Both fields are recreated below, so their current text is read first and put back; on
        // the first run they are null and the config values are used instead.
        String prevHost = hostField != null
                ? hostField.method_1882() : null;
        String prevPort = portField != null
                ? portField.method_1882() : null;
        method_37067();
        int centerX = this.field_22789 / 2;
        panelHeight = ZenviTixOptionsLayout.totalPanelHeight();
        // The viewport is the panel height capped at the screen height minus 8, and maxScroll is
        // the overflow. Example: panel 260 and screen height 200 give viewport 192, maxScroll 68,
        // and panelY = max(8, 4) = 8.
        viewportHeight = Math.min(panelHeight, this.field_22790 - 8);
        maxScroll = Math.max(0, panelHeight - viewportHeight);
        // Clamped again because a resize can shrink maxScroll below the stored offset.
        scrollOffset = class_3532.method_15340(scrollOffset, 0, maxScroll);
        panelX = centerX - 140;
        panelY = Math.max(8, (this.field_22790 - viewportHeight) / 2);

        // Every field and button y is built from formTop, so subtracting scrollOffset here moves
        // the whole form together.
        formTop = panelY + ZenviTixOptionsLayout.HEADER_HEIGHT - scrollOffset;
        addressTop = panelY + 28;
        addressBottom = panelY + 48;
        int fieldX = centerX - 120;
        int y = formTop + ZenviTixOptionsLayout.FIELDS_TOP;

        int hostW = 172;
        // The 6-pixel gap here matches the port field's x offset below and the port label drawn at
        // +178 (172 + 6).
        int portW = ZenviTixOptionsLayout.FIELD_WIDTH - hostW - 6;

        hostField = new class_342(this.field_22793, fieldX, y, hostW, 18,
                class_2561.method_43471("zenvitix.options.host"));
        hostField.method_1880(128);
        hostField.method_1852(prevHost != null ? prevHost : ZenviTixRuntimeConfig.getHost());
        method_25429(hostField);

        portField = new class_342(this.field_22793, fieldX + hostW + 6, y, portW, 18,
                class_2561.method_43471("zenvitix.options.port"));
        // Five characters are enough for any port up to 65535.
        portField.method_1880(5);
        portField.method_1852(prevPort != null ? prevPort : String.valueOf(ZenviTixRuntimeConfig.getPort()));
        method_25429(portField);

        // Two buttons of 117 plus a 6-pixel gap span 240 pixels, the same width as the address hit
        // area from centerX−120 to centerX+120.
        int half = 117;
        this.method_37063(new ZenviTixGlassButton(fieldX, y + 26, half, 20,
                class_2561.method_43471("zenvitix.options.save"), this::saveServer));
        this.method_37063(new ZenviTixGlassButton(fieldX + half + 6, y + 26, half, 20,
                class_2561.method_43471("zenvitix.options.reset"), () -> {
                    // Reset writes the defaults into the config at once, not only into the fields.
                    ZenviTixRuntimeConfig.resetToDefaults();
                    hostField.method_1852(ZenviTixRuntimeConfig.getHost());
                    portField.method_1852(String.valueOf(ZenviTixRuntimeConfig.getPort()));
                    statusMessage = class_2561.method_43471("zenvitix.options.reset_done");
                    statusIsError = false;
                }));

        this.method_37063(new ZenviTixGlassButton(fieldX, y + 52, half, 20,
                class_2561.method_43471("menu.options"), () -> {
                    if (this.field_22787 != null) {
                        this.field_22787.method_1507(new class_429(this, this.field_22787.field_1690));
                    }
                }));
        this.method_37063(new ZenviTixPrimaryButton(fieldX + half + 6, y + 52, half, 20,
                class_2561.method_43471("gui.done"), this::method_25419));

        this.method_48265(hostField);
    }

    private boolean isOverAddress(double mouseX, double mouseY) {
        int centerX = this.field_22789 / 2;
        int left = centerX - 120;
        int right = centerX + 120;
        // Bounds are inclusive on all four sides.
        return mouseX >= left && mouseX <= right && mouseY >= addressTop && mouseY <= addressBottom;
    }

    private boolean isPointerOverPanel(double mouseX, double mouseY) {
        return mouseX >= panelX && mouseX <= panelX + ZenviTixOptionsLayout.PANEL_WIDTH
                && mouseY >= panelY && mouseY <= panelY + viewportHeight;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (maxScroll > 0 && isPointerOverPanel(mouseX, mouseY)) {
            // Each wheel step moves 16 pixels, and a positive verticalAmount lowers the offset.
            // Example: offset 40 and amount −1 give 56, then the clamp caps it at maxScroll; the
            // layout is then rebuilt at the new offset.
            scrollOffset = (int) class_3532.method_15350(scrollOffset - verticalAmount * 16.0, 0.0, maxScroll);
            this.method_25423(this.field_22789, this.field_22790);
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // A press over the address starts the hold timer and is consumed, so it does not reach the
        // widgets beneath.
        if (isOverAddress(click.comp_4798(), click.comp_4799())) {
            holdStartMs = System.currentTimeMillis();
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Any release after a tracked press clears holdStartMs; the toggle needs both a long
        // enough hold and the pointer still over the address, otherwise the release falls through
        // to super.
        if (holdStartMs > 0) {
            long held = System.currentTimeMillis() - holdStartMs;
            holdStartMs = 0;
            if (held >= ZenviTixOptionsLayout.HOLD_MS && isOverAddress(click.comp_4798(), click.comp_4799())) {
                boolean staging = ZenviTixRuntimeConfig.toggleStagingOverride();
                hostField.method_1852(ZenviTixRuntimeConfig.getHost());
                portField.method_1852(String.valueOf(ZenviTixRuntimeConfig.getPort()));
                statusMessage = class_2561.method_43469(
                        staging ? "zenvitix.options.staging_on" : "zenvitix.options.staging_off",
                        ZenviTixRuntimeConfig.serverAddress());
                statusIsError = false;
                return true;
            }
        }
        return super.method_25406(click);
    }

    private void saveServer() {
        // Null text counts as empty. parseInt throws on an empty or non-numeric string, and the
        // catch also covers any exception from setServer, so every failure shows the invalid
        // message and leaves the config unchanged. Example: "25565" saves, "" does not.
        String host = hostField.method_1882() != null ? hostField.method_1882().trim() : "";
        String portText = portField.method_1882() != null ? portField.method_1882().trim() : "";
        try {
            int port = Integer.parseInt(portText);
            ZenviTixRuntimeConfig.setServer(host, port);
            statusMessage = class_2561.method_43469("zenvitix.options.saved", ZenviTixRuntimeConfig.serverAddress());
            statusIsError = false;
        } catch (Exception e) {
            statusMessage = class_2561.method_43471("zenvitix.options.invalid");
            statusIsError = true;
        }
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            // Returns to the screen this one was opened from.
            this.field_22787.method_1507(parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        ZenviTixTheme.drawBackground(context, this.field_22789, this.field_22790, ZenviTixTitleScreen.BACKGROUND);
        ZenviTixTheme.drawGlassPanel(context, panelX, panelY, ZenviTixOptionsLayout.PANEL_WIDTH, viewportHeight);

        int centerX = this.field_22789 / 2;
        ZenviTixTheme.drawBrandTitle(this.field_22793, context, centerX, panelY + 5);
        context.method_27534(this.field_22793, class_2561.method_43471("zenvitix.options.title"), centerX, panelY + 17,
                ZenviTixTheme.TEXT_DIM);
        int addressColor = ZenviTixRuntimeConfig.isStagingOverride()
                ? ZenviTixTheme.PINK
                : ZenviTixTheme.TEXT;
        context.method_27534(this.field_22793,
                class_2561.method_43469("zenvitix.options.server", ZenviTixRuntimeConfig.serverAddress()),
                centerX, panelY + 29, addressColor);
        context.method_27534(this.field_22793,
                class_2561.method_43471("zenvitix.options.server_hold"),
                centerX, panelY + 39, ZenviTixTheme.TEXT_MUTED);

        int y = formTop + ZenviTixOptionsLayout.FIELDS_TOP;
        // Labels sit 10 pixels above the fields and scroll with them because they use formTop.
        context.method_27535(this.field_22793,
                class_2561.method_43471("zenvitix.options.host"), centerX - 120, y - 10, ZenviTixTheme.TEXT_MUTED);
        context.method_27535(this.field_22793,
                class_2561.method_43471("zenvitix.options.port"), centerX - 120 + 178, y - 10, ZenviTixTheme.TEXT_MUTED);

        // Clips drawing to the band between header and footer so scrolled fields and buttons never
        // cover the title or status lines.
        context.method_44379(panelX, panelY + ZenviTixOptionsLayout.HEADER_HEIGHT, panelX + ZenviTixOptionsLayout.PANEL_WIDTH,
                panelY + viewportHeight - ZenviTixOptionsLayout.FOOTER_HEIGHT);
        // The fields were registered with method_25429 rather than method_37063 like the buttons,
        // so they are drawn here explicitly while super draws the buttons.
        hostField.method_25394(context, mouseX, mouseY, delta);
        portField.method_25394(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_44380();

        // Status and scroll hint are drawn after the clip is removed, inside the footer area.
        if (!statusMessage.getString().isEmpty()) {
            int statusColor = statusIsError
                    ? ZenviTixTheme.ERROR : ZenviTixTheme.SUCCESS;
            context.method_27534(this.field_22793, statusMessage,
                    centerX, panelY + viewportHeight - 12, statusColor);
        }
        if (maxScroll > 0) {
            context.method_27534(this.field_22793,
                    class_2561.method_43471("zenvitix.options.scroll_hint"), centerX,
                    panelY + viewportHeight - 6, ZenviTixTheme.TEXT_MUTED);
        }
    }

    /**
     * Left empty so only the theme background drawn in method_25394 appears.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
