// Stands in for Minecraft's world: method_8608 tells whether it is the client's.
package net.minecraft;

public record World(boolean client) {
    public boolean method_8608() {
        return client;
    }
}
