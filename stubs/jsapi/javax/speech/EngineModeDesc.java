/* Stand-in for JSAPI 1.0 (Java Speech API), which no registry serves: only the members this project calls. */
package javax.speech;

import java.util.Locale;

public class EngineModeDesc {
    private final String engineName;
    private final String modeName;
    private final Locale locale;
    private final Boolean running;

    public EngineModeDesc(String engineName, String modeName, Locale locale, Boolean running) {
        this.engineName = engineName;
        this.modeName = modeName;
        this.locale = locale;
        this.running = running;
    }

    /** True when every feature that require sets (not null) equals this one's. */
    public boolean match(EngineModeDesc require) {
        return matches(require.engineName, engineName) && matches(require.modeName, modeName)
                && matches(require.locale, locale) && matches(require.running, running);
    }

    private static boolean matches(Object required, Object own) {
        return required == null || required.equals(own);
    }
}
