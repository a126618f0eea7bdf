/*
 * Reports this package's one recognizer mode as a JSAPI engine list, optionally filtered by a
 * caller's required mode.
 */
package br.alrorio.laps.jlapsapi.jsapi;

import javax.speech.EngineCentral;
import javax.speech.EngineList;
import javax.speech.EngineModeDesc;

public class JLaPSAPIEngineCentral implements EngineCentral {

	private static JLaPSAPIRecognizerModeDesc modeDesc = new JLaPSAPIRecognizerModeDesc();

	public EngineList createEngineList(EngineModeDesc require)
			throws SecurityException {
		// A null requirement matches; a non-matching one returns null, not an empty list.
		if (require != null) {
			if (!modeDesc.match(require)) {
				return null;
			}
		}
		EngineList engineList = new EngineList();
		engineList.addElement(modeDesc);
		return engineList;
	}

}
