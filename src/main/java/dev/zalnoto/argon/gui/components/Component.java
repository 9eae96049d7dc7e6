package dev.zalnoto.argon.gui.components;

import dev.zalnoto.argon.gui.ClickGui;

import net.minecraft.class_332;

/**
 * A free-standing widget of the click GUI, placed by its own x, y, width and height.
 */
public abstract class Component {
    protected final ClickGui parent;
    protected float x;
    protected float y;
    protected float width;
    protected float height;

    public Component(ClickGui parent, float x, float y, float width, float height) {
        this.parent = parent;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void render(class_332 context, int mouseX, int mouseY, float delta);

    public abstract void mouseClicked(double mouseX, double mouseY, int button);

    public abstract void mouseReleased(double mouseX, double mouseY, int button);

    public abstract void keyPressed(int keyCode, int scanCode, int modifiers);
}
