/*
 * Drives Recognizer end to end and reads what Listener1 and Listener2 print to a captured
 * System.out. setUp writes a Julius config in the coruja_jlapsapi folder of user.home whose
 * -filelist names input.txt, and each test writes its sentences there. A thread named "coruja"
 * marks a running engine; tearDown deallocates it if it is still alive and waits for it to end, so
 * one test's engine cannot print into the next. Tests allocate first, load grammars, add managers
 * and enable grammars, and call resume last.
 */
package br.alrorio.laps.jlapsapi.recognizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.alrorio.laps.jlapsapi.jsapi.JLaPSAPIResultListener;
import br.alrorio.laps.jlapsapi.jsgf.JSGFGrammarManager;
import br.alrorio.laps.jlapsapi.util.ConfigurationManager;

import com.sun.speech.engine.recognition.BaseRecognizer;
import com.sun.speech.engine.recognition.BaseRuleGrammar;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.speech.EngineException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs Recognizer on the engine stand-in, which reads its sentences from the -filelist file that
 * the config in the test home (user.home, set by the build) names.
 */
class RecognizerTest {

    /**
     * Same folder as the alternative config path, and where loadJuliusGrammar is expected to find
     * its grammar files.
     */
    private static final Path HOME = Paths.get(System.getProperty("user.home"), "coruja_jlapsapi");
    private static final Path INPUT = HOME.resolve("input.txt");
    /**
     * Kept so tearDown can restore the real standard output.
     */
    private static final PrintStream STDOUT = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Recognizer recognizer;

    @TempDir
    Path dir;

    @BeforeEach
    void setUp() throws Exception {
        Files.createDirectories(HOME);
        Files.writeString(HOME.resolve("julius.jconf"), "-filelist " + INPUT + "\n");
        // Autoflush puts each listener's output in the buffer as soon as it is printed.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        recognizer = new Recognizer();
    }

    @AfterEach
    void tearDown() throws Exception {
        System.setOut(STDOUT);
        // Deallocation is skipped when a test has already ended the engine.
        if (engineRunning()) {
            recognizer.deallocate();
        }
        awaitEngineEnd();
    }

    private static boolean engineRunning() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("coruja"));
    }

    private static void awaitEngineEnd() throws InterruptedException {
        // Polls up to 200 times 50 ms, about ten seconds, then fails if the engine thread is still
        // there.
        for (int i = 0; i < 200 && engineRunning(); i++) {
            Thread.sleep(50);
        }
        assertFalse(engineRunning());
    }

    /**
     * The file carries a #JSGF header and a grammar line, so the recognizer returns the given
     * name.
     */
    private String loadJSGF(String name, String rules) throws Exception {
        Path file = dir.resolve(name + ".gram");
        Files.writeString(file, "#JSGF V1.0;\ngrammar " + name + ";\n" + rules);
        return recognizer.loadJSGF(new FileReader(file.toFile()));
    }

    private void start(String sentences) throws Exception {
        // The sentences are written before allocate starts the engine.
        Files.writeString(INPUT, sentences);
        recognizer.allocate();
        recognizer.addResultListener(new JLaPSAPIResultListener(new Listener2()));
    }

    /**
     * Each grammar gets its own manager with a Listener1 around a BaseRuleGrammar of that name,
     * and is then enabled.
     */
    private void manage(String grammar) {
        recognizer.addResultListener(new JSGFGrammarManager(new JLaPSAPIResultListener(new Listener1()),
                new BaseRuleGrammar(new BaseRecognizer(), grammar)));
        recognizer.setEnabled(true, grammar);
    }

    private int count(String text) {
        // Splitting with limit -1 keeps trailing empty pieces, so n matches give n+1 pieces; "a x
        // a" split on "a" gives three pieces, two matches. Pattern.quote makes "<s>" and similar
        // text literal.
        return printed.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    void recognizesThroughBothListenersRoutedByGrammarName() throws Exception {
        // "voar alto" is in neither grammar, so only two of the three sentences are expected to
        // print.
        start("abrir a porta\nligar luz\nvoar alto\n");
        String portas = loadJSGF("portas", "public <cmd> = <acao> [a] porta;\n<acao> = abrir | fechar;\n");
        String luzes = loadJSGF("luzes", "public <luz> = ligar luz;\n");
        assertEquals("portas", portas);
        manage(portas);
        manage(luzes);
        recognizer.resume();
        awaitEngineEnd();
        // start adds Listener2 once; each of the two managers prints Listener1 only for a sentence
        // of its own grammar.
        assertEquals(2, count("Listener2"));
        assertTrue(printed.toString().contains("<s> abrir a porta </s> \n"));
        assertTrue(printed.toString().contains("<s> ligar luz </s> \n"));
        assertEquals(2, count("Listener1"));
        assertTrue(printed.toString().contains("\nabrir a porta \n"));
        assertTrue(printed.toString().contains("\nligar luz \n"));
    }

    @Test
    void disabledGrammarAndPausedRecognizerGiveNothing() throws Exception {
        start("fechar porta\nligar luz\n");
        String portas = loadJSGF("portas", "public <cmd> = fechar porta;\n");
        String luzes = loadJSGF("luzes", "public <luz> = ligar luz;\n");
        manage(portas);
        manage(luzes);
        // With portas disabled and the recognizer paused, nothing may print within 300 ms.
        recognizer.setEnabled(false, portas);
        recognizer.pause();
        Thread.sleep(300);
        assertEquals(0, count("Listener2"));
        recognizer.resume();
        awaitEngineEnd();
        // After resume only "ligar luz" comes out, because "fechar porta" belongs to the disabled
        // grammar.
        assertEquals(1, count("Listener2"));
        assertTrue(printed.toString().contains("<s> ligar luz </s>"));
        assertFalse(printed.toString().contains("<s> fechar porta </s>"));
    }

    @Test
    void grammarManagerAloneGetsResultsOfAGrammarFromAnyReader() throws Exception {
        // No Listener2 is added here, and the grammar comes from a StringReader rather than a
        // file.
        Files.writeString(INPUT, "ligar luz\n");
        recognizer.allocate();
        manage(recognizer.loadJSGF(new StringReader("#JSGF V1.0;\ngrammar luzes;\npublic <luz> = ligar luz;\n")));
        recognizer.resume();
        awaitEngineEnd();
        assertEquals(1, count("Listener1"));
        assertTrue(printed.toString().contains("\nligar luz \n"));
    }

    @Test
    void loadsJuliusGrammarFromHome() throws Exception {
        for (String file : new String[] {"commands.grammar", "commands.voca"}) {
            // REPLACE_EXISTING lets repeated runs overwrite the copies in HOME.
            Files.copy(Paths.get("example", file), HOME.resolve(file), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        start("fechar a janela\n");
        manage(recognizer.loadJuliusGrammar(null));
        recognizer.resume();
        awaitEngineEnd();
        assertEquals(1, count("Listener1"));
        // The markers show this is Listener2's line, since the manager's Listener1 output has
        // none.
        assertTrue(printed.toString().contains("<s> fechar a janela </s>"));
    }

    @Test
    void allocateWithoutConfigThrowsAndDeallocateEndsEngine() throws Exception {
        // Even an empty input starts the engine thread.
        start("");
        assertTrue(engineRunning());
        recognizer.deallocate();
        awaitEngineEnd();
        // With the home config deleted, allocate must fail, and its message is expected to name
        // both config paths.
        Files.delete(HOME.resolve("julius.jconf"));
        EngineException e = assertThrows(EngineException.class, recognizer::allocate);
        assertTrue(e.getMessage().contains("/opt/coruja/julius.jconf or " + ConfigurationManager.ALTERNATIVE_JULIUS_CONFIGURATIONS_FILE_PATH));
    }
}
