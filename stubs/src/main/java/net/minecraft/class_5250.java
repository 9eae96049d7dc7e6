// Stand-in for Minecraft 1.21.1's MutableText (class_5250): a text holding its string.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final StringBuilder text;

    public class_5250(String text) {
        this.text = new StringBuilder(text);
    }

    public class_5250 method_27693(String more) {
        text.append(more);
        return this;
    }

    public class_5250 method_10852(class_2561 more) {
        return method_27693(more.getString());
    }

    @Override
    public String getString() {
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
