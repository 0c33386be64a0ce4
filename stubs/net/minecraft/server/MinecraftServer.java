// Stands in for Minecraft's server: its world and the list of online players.
package net.minecraft.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.World;
import net.minecraft.class_3222;

public class MinecraftServer {
    public final World world = new World(false);

    private final PlayerList players = new PlayerList();

    public PlayerList method_3760() {
        return players;
    }

    public static class PlayerList {
        private final List<class_3222> online = new CopyOnWriteArrayList<>();

        public List<class_3222> method_14571() {
            return online;
        }
    }
}
