// Stand-in for Minecraft's player network handler (intermediary name).
package net.minecraft;

public record class_3244(class_3222 player, class_3324 playerManager) {
    public void method_52396(class_2561 reason) {
        playerManager.method_14571().remove(player);
        playerManager.server.log(player.name + " lost connection: " + reason.getString());
    }
}
