package net.minecraft;

/** Stand-in for Minecraft's RenderPipelines (class_10799): the pipeline names that drawing takes. */
public final class class_10799 {
    /**
     * A name; Minecraft's holds a pipeline object.
     */
    public static final String field_56883 = "gui_textured";

    private class_10799() {
    }
}
