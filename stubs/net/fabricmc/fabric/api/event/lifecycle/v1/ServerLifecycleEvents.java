// Stands in for Fabric API's server lifecycle events: the handlers told that the server has started.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = new Event<>();

    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }
}
