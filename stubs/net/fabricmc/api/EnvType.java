// Stands in for Fabric Loader's environment type: the side a class belongs to.
package net.fabricmc.api;

public enum EnvType {
    /**
     * Fabric also has SERVER.
     */
    CLIENT
}
