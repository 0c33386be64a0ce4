// Stands in for Minecraft's written book content: its title and its pages of text.
package net.minecraft;

import java.util.List;

public record class_9302(class_9262<String> comp_2419, List<class_9262<class_2561>> comp_2422) {
}
