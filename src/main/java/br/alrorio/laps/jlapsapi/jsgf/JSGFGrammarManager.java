package br.alrorio.laps.jlapsapi.jsgf;

import br.alrorio.laps.jlapsapi.jsapi.JLaPSAPIResultListener;

import com.sun.speech.engine.recognition.BaseGrammar;

/**
 * Gerenciador de Grammatica, facilita e amarra o uso de multiplas grammar, e
 * multiplos listeners.
 */
public class JSGFGrammarManager {

    /**
     * Pairs one grammar with the listener that Recognizer notifies when a result names that
     * grammar.
     */
    private BaseGrammar baseGrammar;

    private JLaPSAPIResultListener resultListener;

    /**
     * Cronstrutor padrao.
     *
     * @param resultListener ouvinte de resultado que herde da interface
     * <code>ResultListener</code>
     * @param baseGrammar grammatica a ser usada
     */
    public JSGFGrammarManager(JLaPSAPIResultListener resultListener, BaseGrammar baseGrammar) {
        this.resultListener = resultListener;
        this.baseGrammar = baseGrammar;
    }

    /**
     * The name argument is ignored; this always returns the single grammar given to the
     * constructor, and Recognizer compares its name itself.
     */
    public BaseGrammar getGrammar(String name) {
        return baseGrammar;
    }

    /**
     * Seta o ouvinte de resultado que herde da interface
     * <code>ResultListener</code>
     *
     * @param resultListener ouvinte de resultado que herde da interface
     * <code>ResultListener</code>
     */
    public void setResultListener(JLaPSAPIResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Retorna o ouvinte de resultado que herde da interface
     * <code>ResultListener</code>
     *
     * @return o ouvinte de resultado que herde da interface
     * <code>ResultListener</code>
     */
    public JLaPSAPIResultListener getResultListener() {
        return resultListener;
    }
}
