package br.alrorio.laps.jlapsapi.recognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.speech.recognition.FinalDictationResult;

/**
 * Resultado de uma locução: as sentenças que o mecanismo de reconhecimento informa, a melhor
 * primeiro. Preenchido pelos callbacks do Recognizer e esvaziado depois de entregue aos ouvintes.
 */
public class Result implements FinalDictationResult {

    /**
     * Número de palavras de cada sentença.
     */
    private int[] arrayLenghts = new int[0];
    /**
     * Palavras de todas as sentenças, uma após a outra.
     */
    private String[] uterrance = new String[0];
    /**
     * Garantias das palavras, na ordem de uterrance.
     */
    private float[] confidence = new float[0];
    /**
     * Sentenças separadas por setResult.
     */
    private List<ResultToken[]> sentences = new ArrayList<ResultToken[]>();

    public void setArrayLenghts(int[] arrayLenghts) {
        this.arrayLenghts = arrayLenghts;
    }

    public void setUterrance(String[] uterrance) {
        this.uterrance = uterrance;
    }

    public void setConfidence(float[] confidence) {
        this.confidence = confidence;
    }

    /**
     * Separa as palavras recebidas em sentenças, conforme os tamanhos recebidos.
     */
    public void setResult() {
        int word = 0;
        for (int length : arrayLenghts) {
            ResultToken[] tokens = new ResultToken[length];
            for (int i = 0; i < length; i++) {
                tokens[i] = new ResultToken(uterrance[word++]);
            }
            sentences.add(tokens);
        }
    }

    /**
     * Esvazia o resultado para a próxima locução.
     */
    public void cleanLists() {
        arrayLenghts = new int[0];
        uterrance = new String[0];
        confidence = new float[0];
        sentences.clear();
    }

    @Override
    public ResultToken[] getBestTokens() {
        return sentences.isEmpty() ? new ResultToken[0] : sentences.get(0);
    }

    /**
     * @return para no máximo max sentenças, a melhor primeiro, as palavras da posição de
     * fromToken à posição de toToken na melhor sentença
     */
    @Override
    public ResultToken[][] getAlternativeTokens(javax.speech.recognition.ResultToken fromToken,
            javax.speech.recognition.ResultToken toToken, int max) {
        List<ResultToken> best = Arrays.asList(getBestTokens());
        int from = best.indexOf(fromToken);
        int to = best.indexOf(toToken);
        ResultToken[][] alternatives = new ResultToken[Math.min(max, sentences.size())][];
        for (int i = 0; i < alternatives.length; i++) {
            ResultToken[] sentence = sentences.get(i);
            alternatives[i] = Arrays.copyOfRange(sentence, from, Math.min(to + 1, sentence.length));
        }
        return alternatives;
    }
}
