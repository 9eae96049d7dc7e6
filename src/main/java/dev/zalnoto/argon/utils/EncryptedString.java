package dev.zalnoto.argon.utils;

public final class EncryptedString implements CharSequence {
    private final String text;

    private EncryptedString(String text) {
        this.text = text;
    }

    public static EncryptedString of(String text) {
        return new EncryptedString(text);
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text;
    }
}
