/* Stand-in for JSAPI 1.0 (Java Speech API), which no registry serves: only the members this project calls. */
package javax.speech;

public class EngineException extends Exception {
    private static final long serialVersionUID = 1L;

    public EngineException(String message) {
        super(message);
    }
}
