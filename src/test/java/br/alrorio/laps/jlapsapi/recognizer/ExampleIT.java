/*
 * Starts Example in a separate JVM from a copy of the built jar, with user.home and java.io.tmpdir
 * pointed into a temporary folder. It feeds two sentences on standard input and checks the printed
 * log: jar extraction, loading of the native library, grammar compilation and what each listener
 * prints.
 */
package br.alrorio.laps.jlapsapi.recognizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the example from a copy of the jar in a folder whose name has a space, as the README does,
 * fed two sentences on standard input.
 */
class ExampleIT {

    @Test
    void exampleRunsFromTheJarInAFolderWithASpace(@TempDir Path home) throws Exception {
        Path jar = Files.copy(Paths.get("target/jlapsapi.jar"), Files.createDirectories(home.resolve("my jars")).resolve("jlapsapi.jar"));
        // The config goes to the alternative path under the redirected home, so the run does not
        // need one under /opt/coruja.
        Files.copy(Paths.get("stubs/coruja/julius.jconf"), Files.createDirectories(home.resolve("coruja_jlapsapi")).resolve("julius.jconf"));
        Path tmp = Files.createDirectories(home.resolve("tmp"));
        Process example = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + home, "-Djava.io.tmpdir=" + tmp, "-cp", jar.toString(),
                Example.class.getName(), "example/comandos.gram").redirectErrorStream(true).start();
        // Closing the stream gives the example end of input after the two lines.
        try (OutputStream in = example.getOutputStream()) {
            in.write("abrir a porta\nfechar janela\n".getBytes(StandardCharsets.UTF_8));
        }
        // Output is read to the end before waiting, so a full pipe cannot stall the child; the
        // wait itself is capped at 30 seconds.
        String out = new String(example.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(example.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, example.exitValue(), out);
        // Extraction is expected in a folder under the redirected tmpdir, named after the user.
        Path extracted = tmp.resolve("jlapsapi-" + System.getProperty("user.name"));
        assertTrue(out.contains("Extracting jlapsapi.jar: " + jar + " [OK]"), out);
        // The expected lib_x64 folder holds only on machines that archDiscover does not class as
        // 32-bit x86.
        assertTrue(out.contains("Loading " + extracted.resolve("lib_x64/libcoruja.so") + " [OK]"), out);
        assertTrue(out.contains(extracted.resolve("lib_x64/mkdfa.pl") + " " + extracted.resolve("dirgram/comandos") + "\" [OK]"), out);
        // Listener2 prints the whole best sentence with its <s> and </s> markers, while the
        // expected Listener1 lines lack them.
        assertTrue(out.contains("Listener2\n<s> abrir a porta </s> \n"), out);
        assertTrue(out.contains("Listener1\nabrir a porta \n"), out);
        assertTrue(out.contains("Listener1\nfechar janela \n"), out);
    }
}
