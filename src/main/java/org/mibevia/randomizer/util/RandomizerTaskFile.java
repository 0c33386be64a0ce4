package org.mibevia.randomizer.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The tasks file in the server's config folder: one task per line, blank lines skipped.
 */
public class RandomizerTaskFile {
    /**
     * Relative, so it resolves against the working directory; the tests delete and rewrite this
     * same path.
     */
    public static final Path PATH = Path.of("config", "randomizer_tasks.txt");

    /**
     * Returns the trimmed non-empty lines in file order, duplicates kept, or an empty list when
     * the file does not exist yet.
     */
    public static List<String> load() throws IOException {
        List<String> tasks = new ArrayList<>();
        // A missing file means no tasks, not an error; a directory at this path fails in
        // readAllLines with IOException instead.
        if (!Files.exists(PATH)) {
            return tasks;
        }

        for (String line : Files.readAllLines(PATH, StandardCharsets.UTF_8)) {
            // "  Swim  " becomes "Swim", and whitespace-only lines count as blank.
            line = line.trim();
            if (!line.isEmpty()) {
                tasks.add(line);
            }
        }

        return tasks;
    }
}
