// Stands in for Brigadier's command context: the source of a command and its parsed arguments.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, String> arguments;

    public CommandContext(S source, Map<String, String> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    public String getArgument(String name) {
        // An unknown name gives null, unlike Brigadier, which throws.
        return arguments.get(name);
    }
}
