package dev.zalnoto.argon.event.events;

public interface ButtonListener {
    void onButtonPress(ButtonEvent event);

    class ButtonEvent {
        public final int button;
        public final int action;

        public ButtonEvent(int button, int action) {
            this.button = button;
            this.action = action;
        }
    }
}
