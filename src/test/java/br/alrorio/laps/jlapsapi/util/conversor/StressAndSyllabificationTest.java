/*
 * Tests the rule-based syllable splitter and the stress finder on single words. The splitter
 * returns the word with a hyphen between syllables. The stress finder returns the 1-based position
 * of the stressed vowel in the string: in "você", ê is the fourth character, so the result is 4.
 */
package br.alrorio.laps.jlapsapi.util.conversor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StressAndSyllabificationTest {

    @Test
    void splitsSyllables() {
        SyllabificationRuleBased01 sil = new SyllabificationRuleBased01();
        assertEquals("ga-to", sil.process("gato"));
        assertEquals("cha-ve", sil.process("chave"));
        assertEquals("fi-lho", sil.process("filho"));
        assertEquals("ma-nhã", sil.process("manhã"));
        assertEquals("car-ro", sil.process("carro"));
        assertEquals("nas-cer", sil.process("nascer"));
        // The x closes the first syllable and the c starts the next one.
        assertEquals("ex-ce-to", sil.process("exceto"));
        // The cluster "bs" stays together at the end of the first syllable.
        assertEquals("abs-tra-to", sil.process("abstrato"));
        assertEquals("qua-tro", sil.process("quatro"));
        assertEquals("san-gue", sil.process("sangue"));
        assertEquals("á-gua", sil.process("água"));
        // The diaeresis keeps ü with g and i in one syllable.
        assertEquals("lin-güi-ça", sil.process("lingüiça"));
        assertEquals("cou-ve", sil.process("couve"));
        assertEquals("prai-a", sil.process("praia"));
        // The accented ú breaks the vowel sequence into a separate syllable.
        assertEquals("sa-ú-de", sil.process("saúde"));
        assertEquals("le-ões", sil.process("leões"));
        // A word with one syllable comes back with no hyphen.
        assertEquals("pão", sil.process("pão"));
    }

    @Test
    void findsTheStressedVowel() {
        StressComponent stress = new StressComponent();
        // acento agudo ou circunflexo, antes do til
        assertEquals(1, stress.process("órgão"));
        assertEquals(4, stress.process("você"));
        assertEquals(2, stress.process("lápis"));
        assertEquals(4, stress.process("irmã"));
        // paroxítonas: a, e, o, am, em, ens, com ou sem s
        assertEquals(2, stress.process("gatos"));
        assertEquals(4, stress.process("aquele"));
        assertEquals(2, stress.process("falam"));
        assertEquals(2, stress.process("jovens"));
        // oxítonas e monossílabas
        assertEquals(5, stress.process("cantar"));
        assertEquals(4, stress.process("feliz"));
        assertEquals(4, stress.process("tatu"));
        // A single-syllable word gives the position of its only vowel.
        assertEquals(2, stress.process("sol"));
    }
}
