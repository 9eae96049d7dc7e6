package dev.zalnoto.argon.module.setting;

public class NumberComponent {
}
