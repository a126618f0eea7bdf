/* Stand-in for JSAPI 1.0 (Java Speech API), which no registry serves: only the members this project calls. */
package javax.speech.recognition;

import java.util.Locale;

import javax.speech.EngineModeDesc;

public class RecognizerModeDesc extends EngineModeDesc {
    public RecognizerModeDesc(String engineName, String modeName, Locale locale, Boolean running) {
        super(engineName, modeName, locale, running);
    }
}
