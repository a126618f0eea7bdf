/*
 * Example result listener that prints the alternative word sequences of a dictation result. It
 * runs every step inside the try block, so a result that is not a dictation result, or a failed
 * lookup, prints a stack trace instead of reaching the caller.
 */
package br.alrorio.laps.jlapsapi.recognizer;

import javax.speech.recognition.FinalDictationResult;
import javax.speech.recognition.ResultAdapter;
import javax.speech.recognition.ResultEvent;
import javax.speech.recognition.ResultToken;

public class Listener1 extends ResultAdapter {

    @Override
    public void resultAccepted(ResultEvent e) {
        System.out.println("Listener1");

        try {
            FinalDictationResult r = (FinalDictationResult) e.getSource();
            ResultToken[] tokens = r.getBestTokens();
            // Asks for up to two alternative sequences spanning the second token to the
            // second-to-last token; with fewer than two best tokens, the index lookup throws and
            // the catch prints the trace.
            ResultToken[][] alternatives = r.getAlternativeTokens(tokens[1], tokens[tokens.length-2], 2);

            for (int i = 0; i < alternatives.length; i++) {
                for (int j = 0; j < alternatives[i].length; j++) {
                    System.out.print(alternatives[i][j].getSpokenText() + " ");
                }
                System.out.println();
            }
            System.out.println("\n<<<<<<<Recognizing again>>>>>>>>>>");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
