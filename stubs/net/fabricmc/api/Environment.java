// Stands in for Fabric Loader's annotation that marks a class as belonging to one side.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
