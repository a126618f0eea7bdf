package br.alrorio.laps.jlapsapi.jsapi;

import java.util.Locale;

import javax.speech.recognition.RecognizerModeDesc;

/**
 * Descreve o reconhecedor da JLaPSAPI: português brasileiro, ainda não em execução.
 */
public class JLaPSAPIRecognizerModeDesc extends RecognizerModeDesc {

    public JLaPSAPIRecognizerModeDesc() {
        super("JLaPSAPI", "Julius", new Locale("pt", "BR"), Boolean.FALSE);
    }
}
