/*
 * Checks that the engine central offers exactly one description, the JLaPSAPI recognizer one, when
 * asked with no requirement or with a pt-BR locale.
 */
package br.alrorio.laps.jlapsapi.jsapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import javax.speech.EngineList;
import javax.speech.recognition.RecognizerModeDesc;

import org.junit.jupiter.api.Test;

class JLaPSAPIEngineCentralTest {

    @Test
    void createEngineListMatchesOnlyBrazilianPortuguese() {
        JLaPSAPIEngineCentral central = new JLaPSAPIEngineCentral();
        EngineList all = central.createEngineList(null);
        assertEquals(1, all.size());
        assertTrue(all.get(0) instanceof JLaPSAPIRecognizerModeDesc);
        // A description with only the pt-BR locale set matches, since its null fields ask for
        // nothing.
        assertEquals(1, central.createEngineList(new RecognizerModeDesc(null, null, new Locale("pt", "BR"), null)).size());
        // A locale with no match gives null, not an empty list.
        assertNull(central.createEngineList(new RecognizerModeDesc(null, null, Locale.US, null)));
    }
}
