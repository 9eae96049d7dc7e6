// Stand-in for Minecraft 1.21.1's ShaderProgram (class_5944): its uniforms, no GL program.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5944 {
    private final Map<String, class_284> field_29492 = new HashMap<>();
}
