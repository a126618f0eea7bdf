/*
 * Tests the rule-based grapheme-to-phoneme converter through converteParte. Each case checks
 * either the space-separated phoneme string for a span of a word, or the message string returned
 * for bad input. The converter is built on a StressComponent, so the open or closed quality of
 * stressed e and o depends on stress.
 */
package br.alrorio.laps.jlapsapi.util.conversor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class G2PRuleBased01Test {

    /**
     * Builds a new converter for each call, so no state can carry from one assertion to the next.
     */
    private static String g2p(String palavra, int inicio, int fim) {
        return new G2PRuleBased01(new StressComponent()).converteParte(palavra, inicio, fim);
    }

    private static String g2p(String palavra) {
        // Converting the whole word means indices 1 through length, so positions are 1-based and
        // the end index is inclusive.
        return g2p(palavra, 1, palavra.length());
    }

    @Test
    void convertsLettersByTheirRules() {
        // Every expected output puts a space after each symbol, including the last one.
        assertEquals("g a t u ", g2p("gato"));
        assertEquals("S a v i ", g2p("chave"));
        assertEquals("f i L u ", g2p("filho"));
        assertEquals("m a J a~ ", g2p("manhã"));
        assertEquals("k a R u ", g2p("carro"));
        assertEquals("m a~ w~ ", g2p("mão"));
        assertEquals("t a R dZ i ", g2p("tarde"));
        assertEquals("Z e n i u ", g2p("gênio"));
        assertEquals("m e z m u ", g2p("mesmo"));
        assertEquals("m u j~ t u ", g2p("muito"));
        // x
        assertEquals("e z a~ m i ", g2p("exame"));
        assertEquals("s e s t a ", g2p("sexta"));
        assertEquals("l i S u ", g2p("lixo"));
        assertEquals("f i ks u ", g2p("fixo"));
        assertEquals("t a ks i ", g2p("táxi"));
        // e e o tônicos abertos e fechados
        assertEquals("e l i ", g2p("ele"));
        assertEquals("E l a ", g2p("ela"));
        assertEquals("a k e l i ", g2p("aquele"));
        assertEquals("Z a n E l a ", g2p("janela"));
        assertEquals("k a f E ", g2p("café"));
        assertEquals("p O X t a ", g2p("porta"));
        assertEquals("a v O ", g2p("avó"));
        assertEquals("v o s e ", g2p("você"));
    }

    @Test
    void reportsBadInput() {
        // Bad input is reported through the returned string, not by throwing; the empty word is
        // caught even with the indices 1 and 1.
        assertEquals("Entrada vazia.", g2p("", 1, 1));
        // Uppercase letters count as invalid, and the expected message has two spaces before the
        // offending character.
        assertEquals("Entrada com caracteres inválidos:  G", g2p("Gato"));
        assertEquals("Índice de início inválido: 0", g2p("gato", 0, 4));
        // A start of 5 is past the end of 4, so the start is rejected before the end is checked.
        assertEquals("Índice de início inválido: 5", g2p("gato", 5, 4));
        assertEquals("Índice de fim inválido: 5", g2p("gato", 1, 5));
        assertEquals("Índice de fim inválido: 1", g2p("gato", 2, 1));
        // This input has five hyphen-separated parts, which is over the limit of three.
        assertEquals("Entrada com mais de três partes: maria-vai-com-as-outras", g2p("maria-vai-com-as-outras"));
    }

    @Test
    void convertsEachPartOfAHyphenatedWord() {
        // Hyphens produce no symbol, and the output of each part runs on directly after the one
        // before.
        assertEquals("g w a R d a S u v a ", g2p("guarda-chuva"));
        assertEquals("e z a l u~ n u ", g2p("ex-aluno"));
        assertEquals("b e~ j~ tS i v i ", g2p("bem-te-vi"));
    }
}
