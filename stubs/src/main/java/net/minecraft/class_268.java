// Stand-in for Minecraft 1.21.1's Team (class_268): a scoreboard team, compared by identity.
package net.minecraft;

public class class_268 {
}
