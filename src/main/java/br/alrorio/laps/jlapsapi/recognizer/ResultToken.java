package br.alrorio.laps.jlapsapi.recognizer;

/**
 * Uma palavra reconhecida, com o texto falado.
 */
public class ResultToken implements javax.speech.recognition.ResultToken {

    private String spokenText;

    public ResultToken(String spokenText) {
        this.spokenText = spokenText;
    }

    @Override
    public String getSpokenText() {
        return spokenText;
    }
}
