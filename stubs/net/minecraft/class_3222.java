// Stand-in for Minecraft's server player (intermediary name).
package net.minecraft;

public class class_3222 {
    public final String name;
    public final class_3244 field_13987;

    class_3222(String name, class_3324 playerManager) {
        this.name = name;
        this.field_13987 = new class_3244(this, playerManager);
    }
}
