/* Stand-in for JSAPI 1.0 (Java Speech API), which no registry serves: only the members this project calls. */
package javax.speech.recognition;

import java.util.EventObject;

/** An event whose source is the Result it tells of. */
public class ResultEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public static final int RESULT_ACCEPTED = 804;

    private final int id;

    public ResultEvent(Result source, int id) {
        super(source);
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
