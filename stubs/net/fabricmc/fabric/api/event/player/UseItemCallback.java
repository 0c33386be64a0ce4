// Stands in for Fabric API's use-item event: the handlers told that a player uses the item in a hand.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.Player;
import net.minecraft.World;
import net.minecraft.class_1271;

public interface UseItemCallback {
    Event<UseItemCallback> EVENT = new Event<>();

    class_1271 interact(Player player, World world, Player.Hand hand);
}
