/*
 * Sizing constants for an options panel; totalPanelHeight adds header, form and footer, 52 + 94 +
 * 18 = 164.
 */
package ir.zenvitix.title;

final class ZenviTixOptionsLayout {
    static final int PANEL_WIDTH = 280;
    static final int FIELD_WIDTH = 240;
    static final int HOLD_MS = 650;
    static final int FIELDS_TOP = 14;
    static final int FORM_HEIGHT = 94;
    static final int HEADER_HEIGHT = 52;
    static final int FOOTER_HEIGHT = 18;

    private ZenviTixOptionsLayout() {
    }

    static int totalPanelHeight() {
        return HEADER_HEIGHT + FORM_HEIGHT + FOOTER_HEIGHT;
    }
}
