package dev.zalnoto.argon.module.setting;

public abstract class Setting<T extends Setting<T>> {
    private final CharSequence name;
    private CharSequence description;

    public Setting(CharSequence name) {
        this.name = name;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getDescription() {
        return description;
    }

    @SuppressWarnings("unchecked")
    public T setDescription(CharSequence description) {
        this.description = description;
        return (T) this;
    }
}
