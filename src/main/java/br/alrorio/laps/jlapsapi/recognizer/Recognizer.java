package br.alrorio.laps.jlapsapi.recognizer;

import br.alrorio.laps.jlapsapi.jsapi.JLaPSAPIResultListener;
import br.alrorio.laps.jlapsapi.jsgf.JSGFGrammarManager;
import br.alrorio.laps.jlapsapi.util.ConfigurationManager;
import br.alrorio.laps.jlapsapi.util.JarOrProjectRunnerSelector;
import br.alrorio.laps.jlapsapi.util.LibNameLoader;
import br.alrorio.laps.jlapsapi.util.MkdfaRunner;
import br.alrorio.laps.jlapsapi.util.ZipExtractor;
import br.alrorio.laps.jlapsapi.util.conversor.Conversor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

import javax.speech.EngineException;

/**
 * Usada para fazer reconhecimento de fala. Pode-se trocar gramaticas. Essa
 * classe tem nativa todos os metodos de comunicação com o mecanismo de
 * reconhecimento de fala <i>(Speech Recognition Engine)</i>.
 */
public class Recognizer {

    /**
     * Caminho padrão da configuração do julius
     */
    private static final String JULIUS_CONFIGURATION_FILE_PATH_DEFAULT = "/opt/coruja/julius.jconf";
    /**
     * Caminho alternativo do arquivo de configuração do julius
     */
    private static final String JULIUS_CONFIGURATION_FILE_PATH_ALTERNATIVE = ConfigurationManager.ALTERNATIVE_JULIUS_CONFIGURATIONS_FILE_PATH;
    /**
     * caminho do arquivo de configuração do julius
     */
    private static String JULIUS_CONFIGURATION_FILE_PATH = JULIUS_CONFIGURATION_FILE_PATH_DEFAULT;
    /**
     * Objeto ouvinte de resultados para gramatica por exposição(slot)
     */
    private JLaPSAPIResultListener resultListener;
    
    /**
     * Objeto resultado, acumulador e acumulador dos periodos gravados
     */
    private Result result = new Result();
    /**
     * Objeto ouvinte de resultado para varias gramaticas em slot's
     */
    private List<JSGFGrammarManager> resultListenerList = new ArrayList<JSGFGrammarManager>();

    public static int value;

    /**
     * Construtor padrão.
     */
    public Recognizer() {
        System.out.println("JLaPSAPI versão 1.7.2.1 beta");
        System.out.println("Log file: " + System.getProperty("java.io.tmpdir") + File.separator + "JuliusLog");
    }

    /*
     * Metodos especializados nas interface Engine.
     */
    /**
     * Aloca a engine de reconhecimento, que neste caso é a biblioteca nativa
     * libcoruja.so.
     *
     * @throws EngineException causado por falha interna na alocação de recursos
     */
    public void allocate() throws EngineException {
        // From a jar, the whole jar is extracted to a per-user temp folder and the library is
        // loaded from there; otherwise it is loaded from the project lib path.
        try {
            JarOrProjectRunnerSelector joprs = new JarOrProjectRunnerSelector();
            URI uri = ZipExtractor.getJarURI();
            
            if (joprs.isJar()) {
                // The "file:" URI gives the decoded filesystem path, e.g. "file:/home/u/my%20app.jar"
                // becomes "/home/u/my app.jar".
                File fileJar = new File(uri);
                // Named "jlapsapi-" plus the user name, so separate users on one machine do not
                // share extracted files.
                String jlapsapiTmpDir = System.getProperty("java.io.tmpdir") + File.separator + "jlapsapi-" + System.getProperty("user.name");
                File fileOut = new File(jlapsapiTmpDir);
                System.out.print("Extracting jlapsapi.jar: " + fileJar.getAbsolutePath());
                ZipExtractor.extrairZip(fileJar, fileOut);
                System.out.println(" [OK]");
                // The subfolder chosen by LibNameLoader.archDiscover holds the native library and
                // the grammar tools.
                String libFolder = LibNameLoader.archDiscover();
                fileOut = new File(jlapsapiTmpDir + File.separator + libFolder + File.separator + "mkdfa.pl");
                // Owner-only execute permission on the extracted grammar tools used to build dfa
                // files.
                fileOut.setExecutable(true, true);
                fileOut = new File(jlapsapiTmpDir + File.separator + libFolder + File.separator + "mkfa");
                fileOut.setExecutable(true, true);
                fileOut = new File(jlapsapiTmpDir + File.separator + libFolder + File.separator + "dfa_minimize");
                fileOut.setExecutable(true, true);
                System.out.print("Loading " + jlapsapiTmpDir + File.separator + libFolder + File.separator + "libcoruja.so");
                // The library must be loaded before any native method, startSREngine included, is
                // called.
                System.load(jlapsapiTmpDir + File.separator + libFolder + File.separator + "libcoruja.so");
                System.out.println(" [OK]");
            } else {
                String projectLibPath = joprs.getProjectLibPath();
                System.out.print("Loading " + LibNameLoader.libRoot(projectLibPath));
                System.load(LibNameLoader.libRoot(projectLibPath));
                System.out.println(" [OK]");
            }

        } catch (URISyntaxException ex) {
            // Extraction and loading errors stop allocate before the engine is started.
            throw new EngineException("ERROR: " + ex);
        } catch (ZipException ex) {
            throw new EngineException("ERROR: " + ex);
        } catch (IOException ex) {
            throw new EngineException("ERROR: " + ex);
        }

        try {
            File file = new File(JULIUS_CONFIGURATION_FILE_PATH);
            // The switch to the alternative path is stored in the static field, so it holds for
            // every later allocate in this process.
            if (!file.exists()) {
                JULIUS_CONFIGURATION_FILE_PATH = JULIUS_CONFIGURATION_FILE_PATH_ALTERNATIVE;
            }
            // Opening and closing the stream only checks that the file can be read; a missing file
            // becomes an EngineException naming both paths.
            FileInputStream in = new FileInputStream(JULIUS_CONFIGURATION_FILE_PATH);
            in.close();
            startSREngine(JULIUS_CONFIGURATION_FILE_PATH);
        } catch (FileNotFoundException ex) {
            throw new EngineException("ERROR: Could not find julius configuration file on paths " + JULIUS_CONFIGURATION_FILE_PATH_DEFAULT + " or " + JULIUS_CONFIGURATION_FILE_PATH_ALTERNATIVE);
        } catch (IOException ex) {
            throw new EngineException("ERROR: " + ex);
        }
    }

    /**
     * Libera a engine de reconhecimento.
     */
    public void deallocate() {
        stopSREngine();
    }

    /**
     * Reinicia o reconhecedor depois de uma pausa na engine.
     */
    public void resume() {
        enableDictation(true);
    }

    /**
     * Pausa o reconhecedor de fala.
     */
    public void pause() {
        enableDictation(false);
    }

    /*
     * Metodos para ResultListeners
     */
    /**
     * Adiciona um objeto ouvinte de resultados para multiplos slot's
     *
     * @param jsgfGrammarManager gerenciador de gramatica JSGF e seu ouvinte
     */
    public void addResultListener(JSGFGrammarManager jsgfGrammarManager) {
        resultListenerList.add(jsgfGrammarManager);
    }

    /**
     * Adiciona um objeto ouvinte para gramaticas com slot's
     *
     * @param resultListener objeto ouvinte dos slot's
     */
    public void addResultListener(JLaPSAPIResultListener resultListener) {
        // Keeps one slot listener; a second call replaces the first, unlike the list filled by the
        // other overload.
        this.resultListener = resultListener;
    }

    /*
     * Callback's que são chamados em disparos do Julius.
     */
    /**
     * Metodo responvável por receber o tamanho dos periodos de uma locução.
     *
     * @param ArrayLenghts tamanhos dos periodos da locução
     */
    private void newArraysLenghtsResultCallback(int[] ArrayLenghts) {
        // The result callbacks are called from native code, so their names and parameter types
        // must not change.
        result.setArrayLenghts(ArrayLenghts);
    }

    /**
     * Metodo responsável por pegar a garentia na recepção de uma locução.
     *
     * @param confidence, garentias do mecanismo de reconhecimento de fala
     */
    private void newConfidenceResultCallback(float[] confidence) {
        result.setConfidence(confidence);
    }

    /**
     * Metodo responsável por pegar o resultado na recepção de uma locução
     *
     * @param uterrance Palavras reconhecidas em uma emissão normalmente uma
     * sentença
     */
    private void newResultCallback(String[] uterrance) {
        result.setUterrance(uterrance);
    }

    /**
     * Metodo responvável por descobrir de qual gramatica foi o ultimo
     * resultado.
     *
     * @param grammarName Nome da gramatica usda no Julis e reconhecida ultimo
     * result.
     */
    private void grammarNameResultCallback(String grammarName) {
        /*
         * Chama a resultAccepted dos ouvintes de slot.
         */
        result.setResult();
        // The slot listener is optional: grammar managers alone may take the results.
        if (resultListener != null) {
            resultListener.resultAccepted(result);
        }
        for (JSGFGrammarManager resultListener : resultListenerList) {
            // matches() reads the reported grammar name as a regular expression, not as literal
            // text.
            if (resultListener.getGrammar(grammarName).getName().matches(grammarName)) {
                /*
                 * Chama a resultAccepted do ouvinte gramaticas em complexas.
                 */
                resultListener.getResultListener().resultAccepted(result);
            }
        }
        // Every listener gets the same Result instance, which is cleared here after all of them
        // have run, so they must copy any data they keep.
        result.cleanLists();
    }
    /*
     * Native Metodos
     */

    /**
     * Inicia a engine JuliusLIB.
     *
     * @param juliusConfigurationFilePath caminho do arquivo de configuração do
     * JuliusLIB. padrão:
     * <code> "/opt/coruja/julius.jconf" </code>
     */
    private native void startSREngine(String juliusConfigurationFilePath);

    /**
     * Libera o JuliusLIB.
     */
    private native void stopSREngine();

    /**
     * Gerencia o estado de escuta do Julius.
     *
     * @param pause <code> true </code> retoma a escuta; <code> false </code>
     * pausa.
     */
    private native void enableDictation(boolean pause);

    /**
     * Habilita ou desabilita uma gramatica no Julius.
     *
     * @param enable estado da gramatica
     * @param name nome da gramatica no Julius
     */
    private native void enableGrammarDictation(boolean enable, String name);

    /**
     * Chama o JuliusLIB para carregar uma gramatica nova.
     *
     * @param gramName nome da gramatica
     * @param path caminho da gramatica
     */
    private native void loadGrammar(String gramName, String path);

    /*
     * Outros metodos não se conformando a interface engine.
     */
    /**
     * Gerencia o estado de reconhecimento, habilita ou desabilita a reconhcer
     * uma gramatica.
     *
     * @param enable caso <code> true </code> a gramatica será habilitada;
     * <code> false </code> ela será desabilitada.
     * @param grammar nome da gramatica
     */
    public void setEnabled(boolean enable, String grammar) {
        // The name must be the one under which the grammar was loaded, as returned by loadJSGF or
        // loadJuliusGrammar.
        enableGrammarDictation(enable, grammar);
    }

    /**
     * Converte uma gramatica JSGF para o formato do Julius, gera o dfa com o
     * mkdfa.pl e a carrega.
     *
     * @param reader
     * @return grammar criada
     * @throws IOException
     */
    public String loadJSGF(Reader reader) throws IOException {
        String path = System.getProperty("java.io.tmpdir");
        String user = System.getProperty("user.name");
        File dir = new File(path + File.separator + "jlapsapi-" + user + File.separator + "dirgram");
        dir.mkdirs();
        // The converter writes into the per-user dirgram folder and returns the grammar name,
        // which is also the file prefix for mkdfa and loadGrammar.
        String grammarName = Conversor.Converter(reader, path + File.separator + "jlapsapi-" + user + File.separator + "dirgram" + File.separator);
        MkdfaRunner.execMkdfapl(path + File.separator + "jlapsapi-" + user + File.separator + "dirgram" + File.separator + grammarName);
        loadGrammar(grammarName, path + File.separator + "jlapsapi-" + user + File.separator + "dirgram" + File.separator + grammarName);
        return grammarName;
    }

    /**
     * The reader is not used; the fixed "commands" grammar is built from files found on disk.
     */
    public String loadJuliusGrammar(Reader reader) throws IOException {
        // A relative path, resolved against the working directory, with ~/coruja_jlapsapi/ as the
        // fallback.
        String path = "opt/coruja/";
        String voca = path;
        File file = new File(path + "commands.grammar");
        if (!file.exists()) {
            path = System.getProperty("user.home");
            path += "/coruja_jlapsapi/";
            file = new File(path + "commands.grammar");
            if (!file.exists()) {
                // A missing file only prints a message; compiling and loading still go ahead.
                System.out.println("commands.grammar not found on opt/coruja or " + path);
            }
        }
        file = new File(voca + "commands.voca");
        if (!file.exists()) {
            voca = System.getProperty("user.home");
            voca += "/coruja_jlapsapi/";
            file = new File(voca + "commands.voca");
            if (!file.exists()) {
                System.out.println("commands.voca    not found on opt/coruja or " + voca);
            }
        }
        // Only path is passed on, so mkdfa looks for the commands files under that folder.
        MkdfaRunner.execMkdfapl(path + "commands");
        loadGrammar("commands", path + "commands");
        return "commands";
    }
}
