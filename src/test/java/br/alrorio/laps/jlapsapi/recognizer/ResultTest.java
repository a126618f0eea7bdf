/*
 * Checks that Result splits its flat word array into sentences by their lengths, gives the first
 * as the best, cuts alternatives by positions in the best sentence, and is empty after cleanLists.
 */
package br.alrorio.laps.jlapsapi.recognizer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import javax.speech.recognition.ResultToken;

import org.junit.jupiter.api.Test;

class ResultTest {

    private static String text(ResultToken[] tokens) {
        return String.join(" ", Arrays.stream(tokens).map(ResultToken::getSpokenText).toArray(String[]::new));
    }

    @Test
    void splitsSentencesAndGivesAlternativesBetweenBestTokens() {
        Result result = new Result();
        // Lengths 5 and 4 split the nine words into indices 0-4 and 5-8.
        result.setArrayLenghts(new int[] {5, 4});
        result.setConfidence(new float[] {1, 1, 1, 1, 1, 1, 1, 1, 1});
        result.setUterrance(new String[] {"<s>", "abrir", "a", "porta", "</s>", "<s>", "abrir", "porta", "</s>"});
        result.setResult();
        ResultToken[] best = result.getBestTokens();
        assertEquals("<s> abrir a porta </s>", text(best));
        // best[1] and best[3] sit at positions 1 and 3, so each alternative is
        // copyOfRange(sentence, 1, 4), and the second sentence gives "abrir porta </s>".
        ResultToken[][] alternatives = result.getAlternativeTokens(best[1], best[best.length - 2], 2);
        assertEquals(2, alternatives.length);
        assertEquals("abrir a porta", text(alternatives[0]));
        assertEquals("abrir porta </s>", text(alternatives[1]));
        // max 1 caps the answer at one sentence although two exist.
        assertEquals(1, result.getAlternativeTokens(best[1], best[3], 1).length);
        result.cleanLists();
        assertEquals(0, result.getBestTokens().length);
    }
}
