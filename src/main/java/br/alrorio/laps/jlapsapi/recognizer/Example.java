package br.alrorio.laps.jlapsapi.recognizer;

import br.alrorio.laps.jlapsapi.jsapi.JLaPSAPIResultListener;
import br.alrorio.laps.jlapsapi.jsgf.JSGFGrammarManager;

import com.sun.speech.engine.recognition.BaseRecognizer;
import com.sun.speech.engine.recognition.BaseRuleGrammar;

import java.io.FileReader;

/**
 * Exemplo: reconhece com a gramatica JSGF dada como argumento, ou com a gramatica commands do
 * Julius, e imprime os resultados com Listener1 e Listener2.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Recognizer recognizer = new Recognizer();
        recognizer.allocate();
        recognizer.addResultListener(new JLaPSAPIResultListener(new Listener2()));
        String name = args.length > 0 ? recognizer.loadJSGF(new FileReader(args[0])) : recognizer.loadJuliusGrammar(null);
        recognizer.addResultListener(new JSGFGrammarManager(new JLaPSAPIResultListener(new Listener1()), new BaseRuleGrammar(new BaseRecognizer(), name)));
        recognizer.setEnabled(true, name);
        recognizer.resume();
    }
}
