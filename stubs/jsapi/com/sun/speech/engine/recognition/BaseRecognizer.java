/* Stand-in for Sun's JSAPI 1.0 base classes (com.sun.speech.engine), which no registry serves: only the members this project calls. */
package com.sun.speech.engine.recognition;

public class BaseRecognizer {
}
