package br.alrorio.laps.jlapsapi.util.conversor;

/**
 * Finds the stressed vowel of a lowercase word.
 */
public class StressComponent {

	/**
	 * Gives the 1-based position of the stressed vowel: the first one with an acute or circumflex
	 * accent, else the first with a tilde, else the nucleus of the next-to-last syllable for words
	 * ending in a, e, o, am, em or ens, with or without s, and of the last syllable otherwise.
	 * Gives 0 for a word without vowels.
	 */
	public int process(String palavra) {
		for (String acentos : new String[] {"áéíóúâêô", "ãõ"}) {
			for (int i = 0; i < palavra.length(); i++) {
				if (acentos.indexOf(palavra.charAt(i)) >= 0) {
					return i + 1;
				}
			}
		}
		String[] silabas = new SyllabificationRuleBased01().process(palavra).split("-");
		int tonica = silabas.length - 1;
		if (tonica > 0 && palavra.matches(".*(([aeo]|[ae]m)s?|ens)")) {
			tonica--;
		}
		int pos = 0;
		for (int k = 0; k < tonica; k++) {
			pos += silabas[k].length();
		}
		for (int i = pos; i < pos + silabas[tonica].length(); i++) {
			if (SyllabificationRuleBased01.isVowel(palavra.charAt(i))
					&& !SyllabificationRuleBased01.isOnsetU(palavra, i)) {
				return i + 1;
			}
		}
		return 0;
	}
}
