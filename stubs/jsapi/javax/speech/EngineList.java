/* Stand-in for JSAPI 1.0 (Java Speech API), which no registry serves: only the members this project calls. */
package javax.speech;

import java.util.Vector;

public class EngineList extends Vector<EngineModeDesc> {
    private static final long serialVersionUID = 1L;
}
