package br.alrorio.laps.jlapsapi.recognizer;

import br.alrorio.laps.jlapsapi.jsapi.JLaPSAPIResultListener;
import br.alrorio.laps.jlapsapi.jsgf.JSGFGrammarManager;
import br.alrorio.laps.jlapsapi.util.ConfigurationManager;
import br.alrorio.laps.jlapsapi.util.JarOrProjectRunnerSelector;
import br.alrorio.laps.jlapsapi.util.LibNameLoader;
import br.alrorio.laps.jlapsapi.util.ZipExtractor;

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
 * Provides the core functionality to interact with a speech recognition engine. 
 */

public class Recognizer {
	
	private static final String JULIUS_CONFIGURATION_FILE_PATH_DEFAULT = "/opt/coruja/julius.jconf";
	private static final String JULIUS_CONFIGURATION_FILE_PATH_ALTERNATIVE = ConfigurationManager.ALTERNATIVE_JULIUS_CONFIGURATIONS_FILE_PATH;
	
	/**
	 * Shared by all instances and never reset, so once allocate switches it to the alternative
	 * path, later calls use that path.
	 */
	private static String JULIUS_CONFIGURATION_FILE_PATH = JULIUS_CONFIGURATION_FILE_PATH_DEFAULT;
	private JLaPSAPIResultListener resultListener;
	private Result result = new Result();
	private List<JSGFGrammarManager> resultListenerList = new ArrayList<JSGFGrammarManager>();
	
	public static int count = 0;
	
	private native void startSREngine(String configurationFilePath);
	
	private native void stopSREngine();

	private native void enableDictation(boolean enable);

    private native void enableGrammarDictation(boolean enableDictation, String grammarName);
		
    private native void loadGrammar(String grammarName, String grammarPath);
    
    
    public Recognizer(){
    	System.out.println( "JLaPSAPI versão 1.7.1 beta" );
    	System.out.println( "Log file: " + System.getProperty("java.io.tmpdir") + File.separator + "JuliusLog");
    }
        
    
	
	/**
	  * Allocates resources used by the recognizer: loads the native library and starts 
	  * the speech recognition engine with the Julius configuration file. 
	  * @exception EngineException if the Julius configuration file cannot be found or read. 
	  * @see #deallocate() 
	  */
	public void allocate() throws EngineException {
		// Extraction and library-loading errors stop allocate before the engine is started.
		try {
			JarOrProjectRunnerSelector joprs = new JarOrProjectRunnerSelector();
			URI uri = ZipExtractor.getJarURI();
			if(joprs.isJar()){
				// The "file:" URI gives the decoded filesystem path, e.g.
				// "file:/home/u/my%20jars/jlapsapi.jar" becomes "/home/u/my jars/jlapsapi.jar".
				File fileJar = new File(uri);
				// One folder per user, where MkdfaRunner also looks for mkdfa.pl.
				String jlapsapiTmpDir = System.getProperty("java.io.tmpdir") + File.separator + "jlapsapi-" + System.getProperty("user.name");
				File fileOut = new File(jlapsapiTmpDir);
				System.out.print("Extracting jlapsapi.jar: " + fileJar.getAbsolutePath());
				ZipExtractor.extrairZip(fileJar, fileOut);
				System.out.println(" [OK]");
				// Carrega a libcoruja.so caso o jlapsapi esteja rodando do jar.
					String arch;
					boolean x86;
					
					arch = System.getProperty("os.arch").toLowerCase();

					// Only these three os.arch values select "lib"; any other value, such as
					// "amd64", selects "lib_x64". MkdfaRunner applies the same rule and must stay
					// in step.
					x86 = (arch.equals("x86") || arch.equals("i386") || arch.equals("i686"));
					String libFolder = "";
					if (x86)
						libFolder = "lib";
					else
						libFolder = "lib_x64";

					System.out.println("x86: " + x86);
					
										
					fileOut = new File(jlapsapiTmpDir + File.separator + libFolder + File.separator + "mkdfa.pl");
					// Owner-only execute bit, so MkdfaRunner can run mkdfa.pl as a process from
					// this extracted folder.
					fileOut.setExecutable(true, true);
					fileOut = new File(jlapsapiTmpDir + File.separator + libFolder + File.separator + "mkfa");
					fileOut.setExecutable(true, true);
					fileOut = new File(jlapsapiTmpDir + File.separator + libFolder + File.separator + "dfa_minimize");
					fileOut.setExecutable(true, true);
				
					System.out.print("Loading " + jlapsapiTmpDir + File.separator + libFolder + File.separator + "libcoruja.so");
					// System.load needs an absolute path, and the library must be loaded before
					// any native method of this class is called.
					System.load(jlapsapiTmpDir + File.separator + libFolder + File.separator + "libcoruja.so");
					System.out.println(" [OK]");
			}
			else{
				// Carrega libcoruja.so caso o jlapsapi esteja rodando do projeto.
				String projectLibPath = joprs.getProjectLibPath();
				System.out.print("Loading " + LibNameLoader.libRoot(projectLibPath));
				System.load(LibNameLoader.libRoot(projectLibPath));
				System.out.println(" [OK]");
			}
		} catch (URISyntaxException e) {
			throw new EngineException("ERROR: " + e);
		} catch (ZipException e) {
			throw new EngineException("ERROR: " + e);
		} catch (IOException e) {
			throw new EngineException("ERROR: " + e);
		}
		
		try{
			// The alternative is used only when the default file does not exist. Opening and
			// closing the stream just checks that the file can be read; FileNotFoundException
			// means neither path worked.
			File file = new File(JULIUS_CONFIGURATION_FILE_PATH);
			if(!file.exists())
				JULIUS_CONFIGURATION_FILE_PATH = JULIUS_CONFIGURATION_FILE_PATH_ALTERNATIVE;
			FileInputStream in = new FileInputStream(JULIUS_CONFIGURATION_FILE_PATH);
			in.close();
			startSREngine(JULIUS_CONFIGURATION_FILE_PATH);
			return;
		}
		catch(FileNotFoundException exception){
			throw new EngineException("ERROR: Could not find julius configuration file on paths " +
					JULIUS_CONFIGURATION_FILE_PATH_DEFAULT + " or " + JULIUS_CONFIGURATION_FILE_PATH_ALTERNATIVE);
		}
		catch(IOException exception){
			throw new EngineException("ERROR: " + exception);
		}
	}
	
	/** 
	 * Releases the resources required by the recognizer by stopping the speech recognition engine. 
	 * 
	 * @see #allocate() 
	 */
	public void deallocate(){
		stopSREngine();
	}
	
	/** 
	 * Enable the recognizer to process input audio according to the active grammars. 
	 * Can only be called after a call to <code>allocate()</code>. 
	 */
	public void resume(){
		enableDictation(true);
	}
	
	/** 
	 * Pause the recognizer so that it stops processing input audio. 
	 * 
	 * @see #resume() 
	 */
	public void pause(){
		enableDictation(false);
	}
	
	/**
	 * Sets the listener that is notified of recognition results.
	 * @param resultListener such object that receives notifications.
	 */
	public void addResultListener(JLaPSAPIResultListener resultListener){
		// Replaces any earlier listener; only one is kept. It is optional: grammar managers alone
		// may take the results.
		this.resultListener = resultListener;
	}
	
	
	public void addResultListener(JSGFGrammarManager jsgfGrammarManager){
		// Managers accumulate and are never removed, so adding the same one twice notifies it
		// twice.
		resultListenerList.add(jsgfGrammarManager);
	}
	
	
	// Called from the native engine.
	private void newArraysLenghtsResultCallback(int[] ArrayLenghts){
		result.setArrayLenghts(ArrayLenghts);
	}
	
	
	// Called from the native engine.
	private void newConfidenceResultCallback(float[] confidence){
		result.setConfidence(confidence);
	}
	
	
	// Called from the native engine.
	private void newResultCallback(String[] uterrance){
		result.setUterrance(uterrance);
	}
	
	
	// Called from the native engine once a result is complete.
	private void grammarNameResultCallback(String grammarName){
		// Runs after the array, confidence and utterance callbacks have filled the shared Result.
		// The same instance is cleared after every listener returns, so listeners should copy what
		// they need.
		result.setResult();
		if(resultListener != null)
			resultListener.resultAccepted(result);
		for(JSGFGrammarManager listener: resultListenerList)
			if(listener.getGrammar(grammarName).getName().matches(grammarName))
				listener.getResultListener().resultAccepted(result);
		result.cleanLists();
	}
	
	/**
	* Loads a given grammar. Grammars in the JSGF format cannot 
	* be loaded from a mere text file. So before loading the grammar 
	* we need to compile it using a third party library and save 
	* the compiled grammar for later use.
	*
	* @param file the grammar file in JSGF format.
	*/
	public String loadJSGF(Reader file) throws IOException {

		String tempSO = System.getProperty("java.io.tmpdir");
		
		File dir = new File(tempSO+"/jlapsapi/dirgram");
		dir.mkdirs();
		
		String grammarName = br.alrorio.laps.jlapsapi.util.conversor.Conversor.Converter(file, tempSO+"/jlapsapi/dirgram/");
		br.alrorio.laps.jlapsapi.util.MkdfaRunner.execMkdfapl(tempSO+"/jlapsapi/dirgram/"+grammarName);
		
		// The path is the compiled grammar's file prefix, without extension.
		loadGrammar(grammarName, tempSO+"/jlapsapi/dirgram/"+grammarName);
		return grammarName;
	}
	
	public String loadJuliusGrammar(Reader file) throws IOException {
		// Relative path, resolved against the working directory.
		String corujaPath = "opt/coruja/";
		File grammarFile; String grammarPath = corujaPath;
		
		
		grammarFile = new File(grammarPath+"commands.grammar");
		if(!grammarFile.exists()){
			grammarPath = System.getProperty("user.home");
			grammarPath += "/coruja_jlapsapi/";
			grammarFile = new File(grammarPath+"commands.grammar");
			if(!grammarFile.exists())
				System.out.println("commands.grammar not found on opt/coruja or " + grammarPath);
		}
			
		File vocaFile; String vocaPath = corujaPath;
		
		vocaFile = new File(vocaPath+"commands.voca");
		if(!vocaFile.exists()){
			vocaPath = System.getProperty("user.home");
			vocaPath += "/coruja_jlapsapi/";
			vocaFile = new File(vocaPath+"commands.voca");
			if(!vocaFile.exists())
				System.out.println("commands.voca    not found on opt/coruja or " + vocaPath);
		}
		
		// mkdfa.pl reads both prefix.grammar and prefix.voca, so only grammarPath is used; a
		// missing file is only reported above.
		br.alrorio.laps.jlapsapi.util.MkdfaRunner.execMkdfapl(grammarPath+"commands");
		loadGrammar("commands", grammarPath+"commands");
		
		return "commands";
	}
	
	/**
	* Sets whether or not to accept scores from the named compiled grammar.
	*
	* @param enableDictation <code>true</code> if a grammar which has this name, must be accepted.
	* @param grammarName the name of a grammar file to be included or excluded for results.
	*/
	public void setEnabled(boolean enableDictation, String grammarName) {
		enableGrammarDictation(enableDictation, grammarName);
	}
}
