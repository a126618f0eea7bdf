package br.alrorio.laps.jlapsapi.jsapi;

import br.alrorio.laps.jlapsapi.recognizer.Result;

import javax.speech.recognition.ResultEvent;

/**
 * Ouvinte de resultados da JLaPSAPI: entrega cada Result a um ouvinte da JSAPI como um
 * ResultEvent (RESULT_ACCEPTED) cuja fonte é o próprio Result.
 */
public class JLaPSAPIResultListener implements ResultListener {

    private javax.speech.recognition.ResultListener resultListener;

    /**
     * @param resultListener ouvinte da JSAPI que recebe os resultados
     */
    public JLaPSAPIResultListener(javax.speech.recognition.ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void resultAccepted(Result result) {
        resultListener.resultAccepted(new ResultEvent(result, ResultEvent.RESULT_ACCEPTED));
    }
}
