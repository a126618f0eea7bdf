/*
 * Bridges Java to a native speech engine. allocate loads the native library, either from files
 * extracted out of the running jar into a per-user temp folder or from a project path, and then
 * starts the engine with a Julius configuration file. Grammars are compiled with mkdfa and handed
 * to the engine through native calls, and dictation is switched on or off for the whole engine or
 * for one grammar. Results arrive in pieces through private callbacks that fill one shared Result;
 * the grammar-name callback completes it, passes it to the listeners and clears it. allocate must
 * succeed before any other native method is called, because it is the step that loads the library.
 */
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

public class Recognizer {
    
    private static final String JULIUS_CONFIGURATION_FILE_PATH_DEFAULT = 
        "/opt/coruja/julius.jconf";
    
    private static final String JULIUS_CONFIGURATION_FILE_PATH_ALTERNATIVE = 
        ConfigurationManager.ALTERNATIVE_JULIUS_CONFIGURATIONS_FILE_PATH;
    
    /**
     * Not final: allocate switches it to the alternative path when the default file is missing,
     * and the switch persists for later allocate calls in the same JVM.
     */
    private static String JULIUS_CONFIGURATION_FILE_PATH = 
        JULIUS_CONFIGURATION_FILE_PATH_DEFAULT;
    
    private JLaPSAPIResultListener resultListener;
    /**
     * One Result object is reused for every recognition; the three data callbacks fill it and
     * grammarNameResultCallback publishes and then clears it, so those callbacks must come before
     * the grammar-name one.
     */
    private Result result = new Result();
    /**
     * Grammar managers to notify; a manager added twice is notified twice.
     */
    private List<JSGFGrammarManager> resultListenerList =
        new ArrayList<JSGFGrammarManager>();

    public static int count;

    private native void startSREngine(String juliusConfigurationFilePath);
    private native void stopSREngine();
    private native void enableDictation(boolean enable);
    private native void enableGrammarDictation(boolean enable, String grammarName);
    private native void loadGrammar(String grammarName, String grammarPath);

    public Recognizer() {

        System.out.println("JLaPSAPI versão 1.7.1 beta");
        System.out.println("Log file: "+System.getProperty("java.io.tmpdir") +
						File.separator + "JuliusLog");
    }

    public void allocate() throws EngineException {
        try {
            JarOrProjectRunnerSelector joprs = new JarOrProjectRunnerSelector();

            URI uri = ZipExtractor.getJarURI();
            if(joprs.isJar()) {
                // The "file:" URI gives the decoded filesystem path, so "file:/a%20b/c.jar"
                // becomes "/a b/c.jar".
                File fileJar = new File(uri);
                // One folder per user, where MkdfaRunner also looks for mkdfa.pl.
                String jlapsapiTmpDir = System.getProperty("java.io.tmpdir")
                                                + File.separator + "jlapsapi-" + System.getProperty("user.name");
                File fileOut = new File(jlapsapiTmpDir);

                System.out.print("Extracting jlapsapi.jar: "+fileJar.getAbsolutePath());
                ZipExtractor.extrairZip(fileJar, fileOut);
                System.out.println(" [OK]");

                String arch = System.getProperty("os.arch").toLowerCase();
                // Only these three names select the 32-bit folder; any other value, e.g. "amd64",
                // selects lib_x64.
                boolean x86 = arch.equals("x86") || arch.equals("i386") || arch.equals("i686");
                String libFolder = "";
                if(x86)
                    libFolder = "lib";
                else
                    libFolder = "lib_x64";

                fileOut = new File(jlapsapiTmpDir + File.separator + libFolder +
										File.separator +"mkdfa.pl");
                // Makes the extracted grammar tools executable for the owner only, so mkdfa can be
                // run later from this folder.
                fileOut.setExecutable(true, true);
                fileOut = new File(jlapsapiTmpDir + File.separator + libFolder +
										File.separator +"mkfa");
                fileOut.setExecutable(true, true);
                fileOut = new File(jlapsapiTmpDir + File.separator + libFolder +
										File.separator +"dfa_minimize");
                fileOut.setExecutable(true, true);

                System.out.print("Loading "+ jlapsapiTmpDir + File.separator +
										libFolder + File.separator +"libcoruja.so");
                // System.load needs an absolute path, which is why the full temp path is built
                // here rather than a bare library name.
                System.load(jlapsapiTmpDir + File.separator + libFolder +
										File.separator +"libcoruja.so");
                System.out.println(" [OK]");
            }else{
                // Running outside a jar: nothing is extracted, and the library is loaded from the
                // project's library path.
                String libRootPath = joprs.getProjectLibPath();
                System.out.print("Loading "+ LibNameLoader.libRoot(libRootPath));
                System.load(LibNameLoader.libRoot(libRootPath));
                System.out.println(" [OK]");
            }

        }catch (URISyntaxException e) {
            throw new EngineException("ERROR: " + e);
        }catch (ZipException e) {
            throw new EngineException("ERROR: " + e);
        }catch (IOException e) {
			throw new EngineException("ERROR: " + e);
		}
        
        try {
            File file = new File(JULIUS_CONFIGURATION_FILE_PATH);
            
            // Falls back only on absence; the alternative path is then used even if it does not
            // exist either.
            if(!file.exists()){
                JULIUS_CONFIGURATION_FILE_PATH = 
                        JULIUS_CONFIGURATION_FILE_PATH_ALTERNATIVE;
            }

            // Opening and closing the file only checks that it can be read, so a missing file
            // yields the message naming both paths instead of an engine failure.
            FileInputStream in = 
                new FileInputStream(JULIUS_CONFIGURATION_FILE_PATH);
            in.close();
            
            startSREngine(JULIUS_CONFIGURATION_FILE_PATH);
            
        } catch (FileNotFoundException exception){
                throw new EngineException("ERROR: Could not find julius " +
                            "configuration file on paths " +
                            JULIUS_CONFIGURATION_FILE_PATH_DEFAULT + " or " +
                            JULIUS_CONFIGURATION_FILE_PATH_ALTERNATIVE); 
        } catch (IOException exception) {
            throw new EngineException("ERROR: " + exception);
        }
    }

    /**
     * Stops the native engine; allocate has to run again before the engine can be used.
     */
    public void deallocate() {
        this.stopSREngine();
    }

    /**
     * resume and pause toggle dictation for the whole engine, unlike setEnabled, which targets one
     * grammar.
     */
    public void resume() {
        this.enableDictation(true);
    }

    public void pause() {
        this.enableDictation(false);
    }


	/**
	 * Managers are appended and kept; none is removed here.
	 */
	public void addResultListener(JSGFGrammarManager jsgfGrammarManager) {
        this.resultListenerList.add(jsgfGrammarManager);
	}

    /**
     * Holds a single listener: a second call replaces the first.
     */
    public void addResultListener(JLaPSAPIResultListener jLaPSAPIResultListener){
	    this.resultListener = jLaPSAPIResultListener;
    }

    private void newArraysLenghtsResultCallback(int[] ArrayLenghts) {

        result.setArrayLenghts(ArrayLenghts);
    }

    private void newConfidenceResultCallback(float[] confidence) {

        result.setConfidence(confidence);
    }

    private void newResultCallback(String[] uterrance) {

        result.setUterrance(uterrance);
    }

    private void grammarNameResultCallback(String grammarName) {

        // Finalizes the data set by the earlier callbacks before anyone reads it.
        result.setResult();
        // The slot listener is optional: grammar managers alone may take the results.
        if(this.resultListener != null){
            this.resultListener.resultAccepted(result);
        }

        for(JSGFGrammarManager listener: this.resultListenerList){
            // The incoming name is used as a regular expression that must match the manager's
            // grammar name in full.
            if(listener.getGrammar(grammarName).getName().matches(grammarName)){
                listener.getResultListener().resultAccepted(this.result);
            }
        }

        // Clearing after dispatch lets the next recognition start from empty lists.
        this.result.cleanLists();
	}


    public String loadJSGF(Reader file) throws IOException {

        String tempSO = System.getProperty("java.io.tmpdir");
        // Shared temp folder for converted grammars, separate from the per-user folder used by
        // allocate.
        File dir = new File(tempSO+"/jlapsapi/dirgram");
        dir.mkdirs();

        // The converter writes the grammar files into the folder and returns the name used as
        // their common prefix.
        String grammarName =
            Conversor.Converter(file,tempSO+"/jlapsapi/dirgram/");
        // mkdfa takes the path without extension, and the engine loads the compiled grammar from
        // that same prefix.
        MkdfaRunner.execMkdfapl(tempSO+"/jlapsapi/dirgram/"+grammarName);
        this.loadGrammar(grammarName, tempSO+"/jlapsapi/dirgram/"+grammarName);
        return grammarName;
    }


    public String loadJuliusGrammar(Reader reader) throws IOException {

        // Relative path, so it is resolved against the working directory.
        String grammarPath = "opt/coruja/";
        String vocaPath = grammarPath;

        File file = new File(grammarPath+"commands.grammar");
        // Example: if opt/coruja/commands.grammar is absent, grammarPath becomes the home folder
        // plus "/coruja_jlapsapi/"; if that is absent too, only a message is printed and loading
        // still proceeds.
        if(!file.exists()){
            grammarPath = System.getProperty("user.home");
            grammarPath += "/coruja_jlapsapi/";
            file = new File(grammarPath+"commands.grammar");
            if(!file.exists()){
                System.out.println("commands.grammar not found on opt/coruja "+
                                   "or "+ grammarPath);
            }
        }

        
        // The vocabulary lookup only prints a message; the compile step below uses grammarPath,
        // not vocaPath.
        file = new File(vocaPath+"commands.voca");
        if(!file.exists()){
            vocaPath = System.getProperty("user.home");
            vocaPath += "/coruja_jlapsapi/";
            file = new File(vocaPath+"commands.voca");
            if(!file.exists()){
                System.out.println("commands.voca    not found on opt/coruja "+
                                   "or "+ vocaPath);
            }
        }



        MkdfaRunner.execMkdfapl(grammarPath+"commands");
        // The engine always registers this grammar under the fixed name "commands", which is also
        // the returned value.
        this.loadGrammar("commands", grammarPath+"commands");
        return "commands";
    }


    public void setEnabled(boolean enableGrammarDictation, String grammarName){

        this.enableGrammarDictation(enableGrammarDictation, grammarName);
    }
}
