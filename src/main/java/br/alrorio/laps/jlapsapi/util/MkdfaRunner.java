package br.alrorio.laps.jlapsapi.util;

import java.io.File;
import java.io.IOException;

public class MkdfaRunner {

	/**
	 * Compiles the grammar prefix with the mkdfa.pl that Recognizer.allocate extracted to
	 * tmpdir/jlapsapi-<user.name>/<libFolder>/. An IOException, such as a missing script, retries
	 * with ./<libFolder>/mkdfa.pl. A nonzero exit is only printed, never thrown.
	 */
	public static void execMkdfapl(String grammar){
		// Same lib folder as Recognizer.allocate.
		String libFolder = LibNameLoader.archDiscover();
		try {
			String tempSO = System.getProperty("java.io.tmpdir");
			System.out.print("Compiling grammar \"" + tempSO  + File.separator + "jlapsapi-" + System.getProperty("user.name") + File.separator + libFolder +  File.separator + "mkdfa.pl " + grammar + "\"");
			int exitValue = Runtime.getRuntime().exec(new String[] { tempSO + File.separator + "jlapsapi-" + System.getProperty("user.name") + File.separator + libFolder + File.separator + "mkdfa.pl", grammar }).waitFor();
			
			if(exitValue!=0) 
				System.out.println(" [Error]");
			else
				System.out.println(" [OK]");

		} catch (IOException e) {
			// Falls back to the mkdfa.pl in the working directory's lib folder.
			try {
					System.out.println(" [Not found]");
					System.out.print("Compiling grammar \"." + File.separator + libFolder +  File.separator + "mkdfa.pl " + grammar + "\"");
					int exitValue = Runtime.getRuntime().exec(new String[] { "." + File.separator + libFolder + File.separator + "mkdfa.pl", grammar }).waitFor();
					
					if(exitValue!=0) System.out.print(" [Error]");
					else System.out.println(" [OK]");
	
					} catch (InterruptedException e1) {
							e1.printStackTrace();
					} catch (IOException e1) {
							e1.printStackTrace();
					}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}

}
