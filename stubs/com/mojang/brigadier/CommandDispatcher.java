// Stands in for Brigadier's dispatcher: walks a typed line through the registered nodes and runs the last one.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public void register(CommandNode<S> command) {
        root.then(command);
    }

    /**
     * Literals are separated by one space; a greedy argument takes all the rest of the line.
     * Throws IllegalArgumentException for an unknown or incomplete command; a node the source may not use is unknown.
     */
    public int execute(String input, S source) {
        Map<String, String> arguments = new HashMap<>();
        CommandNode<S> node = root;
        String rest = input;
        while (!rest.isEmpty()) {
            if (node != root) {
                // A word ends at a space, so the rest starts with the separating one.
                rest = rest.substring(1);
            }
            String word = rest.split(" ", 2)[0];
            CommandNode<S> next = null;
            // Children are tried in registration order and an argument takes any word; Brigadier
            // tries a matching literal first.
            for (CommandNode<S> child : node.children) {
                if ((child.argument != null || child.name.equals(word)) && child.requirement.test(source)) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                throw new IllegalArgumentException("Unknown command: " + input);
            }
            if (next.argument != null) {
                arguments.put(next.name, rest);
                word = rest;
            }
            node = next;
            rest = rest.substring(word.length());
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Incomplete command: " + input);
        }
        return node.command.applyAsInt(new CommandContext<>(source, arguments));
    }
}
