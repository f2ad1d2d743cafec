package net.minecraft;

/** Stand-in for Minecraft's TextFieldWidget (class_342): text within a max length, and a placeholder. */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 narration) {
        super(x, y, width, height, narration);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** Typed keys: each character is added within the max length, and a backspace erases the last. */
    public void type(String typed) {
        // The game's field inserts at a cursor and can replace a selection, but input here always
        // goes to the end.
        for (char c : typed.toCharArray()) {
            if (c == '\b') {
                text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
            } else if (text.length() < maxLength) {
                text += c;
            }
        }
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        context.method_25294(x, y, x + method_25368(), y + method_25364(), 0xFF000000);
        boolean empty = text.isEmpty() && placeholder != null;
        context.method_27535(class_310.method_1551().field_1772, empty ? placeholder : class_2561.method_43470(text),
                x + 4, y + (method_25364() - 8) / 2, empty ? 0xFF707070 : 0xFFE0E0E0);
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }
}
