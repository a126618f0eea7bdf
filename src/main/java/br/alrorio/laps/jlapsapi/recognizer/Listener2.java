/*
 * Example result listener that prints the best tokens of any accepted result as one line of spoken
 * text, then a separator line. Any failure, such as a source that is not a Result, is printed as a
 * stack trace.
 */
package br.alrorio.laps.jlapsapi.recognizer;

import javax.speech.recognition.ResultAdapter;
import javax.speech.recognition.ResultEvent;
import javax.speech.recognition.ResultToken;

public class Listener2 extends ResultAdapter {

    @Override
    public void resultAccepted(ResultEvent e) {

        System.out.println("Listener2");

        try {
            // fully qualified: this package has its own Result class
            javax.speech.recognition.Result r = (javax.speech.recognition.Result) e.getSource();
            ResultToken[] tokens = r.getBestTokens();

            // Each token's spoken text is followed by a space, so the line ends with a trailing
            // space.
            for (int i = 0; i < tokens.length; i++) {
                System.out.print(tokens[i].getSpokenText() + " ");
            }
            System.out.println("\n<<<<<<<Recognizing again>>>>>>>>>>");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
