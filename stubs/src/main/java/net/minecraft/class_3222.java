// Stand-in for Minecraft's ServerPlayerEntity (host; not part of TerraLib).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_3222 extends class_1297 {

    /** Host: survival, creative or spectator. */
    public String gameMode;
    public float exhaustion;
    public int permissionLevel;
    public final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();
    /** Host: the four armor slots. */
    public final List<class_1799> armor = new ArrayList<>(Collections.nCopies(4, class_1799.EMPTY));

    public class_3222(class_1937 world, String name, class_2338 pos, String gameMode) {
        super(world, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name, pos);
        this.gameMode = gameMode;
    }

    public boolean method_7337() { return gameMode.equals("creative"); }
    public boolean method_5687(int level) { return permissionLevel >= level; }
    public boolean method_7325() { return gameMode.equals("spectator"); }
    public Iterable<class_1799> method_5661() { return armor; }
    public void method_7322(float amount) { exhaustion += amount; }

    /**
     * This always replaces any effect of the same type and gives true, unlike Minecraft, which can
     * refuse an effect or keep a stronger or longer one.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.effect(), effect);
        return true;
    }
}
