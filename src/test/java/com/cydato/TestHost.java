package com.cydato;

import example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Starts the mod once per test JVM through the example host, as Fabric does, with a fresh config
 * folder, and collects what each input line prints.
 */
public final class TestHost {
    public final ExampleHost host;
    public final Path configDir;
    private final List<String> output = new ArrayList<>();

    private TestHost(Set<String> otherMods) {
        try {
            configDir = Files.createTempDirectory("cydato-config");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        host = ExampleHost.start(configDir, otherMods, output::add);
    }

    public static TestHost start(String... otherMods) {
        return new TestHost(Set.of(otherMods));
    }

    /**
     * Runs the lines and gives everything they printed, one string per printed line.
     */
    public String run(String... lines) {
        output.clear();
        for (String line : lines) {
            host.run(line);
        }
        return String.join("\n", output);
    }

    public void writeConfig(String fileName, String json) {
        try {
            Files.writeString(configDir.resolve(fileName), json);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * What the mod logged while the action ran.
     */
    public static String captureLog(Runnable action) {
        PrintStream original = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setErr(original);
        }
        return captured.toString(StandardCharsets.UTF_8);
    }
}
