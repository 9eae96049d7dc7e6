/*
 * Enumerates two GUI states: the main menu and the module settings view.
 */
package dev.zalnoto.argon.gui;

public enum GuiState {
    MAIN_MENU,
    MODULE_SETTINGS,
}
