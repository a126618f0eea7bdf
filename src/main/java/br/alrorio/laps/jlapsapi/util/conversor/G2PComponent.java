package br.alrorio.laps.jlapsapi.util.conversor;

import java.util.Arrays;

/**
 * Base of the grapheme-to-phoneme converters: holds the stress component and the letter tests and
 * word lists that the conversion rules use. Letters are lowercase; '#' marks a position outside
 * the word.
 */
public abstract class G2PComponent {

	protected StressComponent stress;

	/**
	 * Pronouns whose stressed e is closed (e) and open (E).
	 */
	protected static String[] Prn_M = {"ele", "eles", "este", "estes", "esse", "esses",
			"aquele", "aqueles"};
	protected static String[] Prn_F = {"ela", "elas", "esta", "estas", "essa", "essas",
			"aquela", "aquelas"};

	/**
	 * Words whose stressed o is open (O). Every o of a listed word that reaches that rule gives O,
	 * so only words with one such o belong here.
	 */
	protected static String[] o_exceptions = {"bola", "porta", "portas", "nova", "novas", "nove",
			"hora", "horas", "agora", "fora", "moda", "roda", "cola", "escola", "loja", "obra",
			"nota", "pode", "forte", "morte", "norte", "sorte"};

	public G2PComponent(StressComponent stress) {
		this.stress = stress;
	}

	public abstract String process(String input);

	public abstract String getDescription();

	public abstract String getName();

	protected boolean isVowel(char letra) {
		return SyllabificationRuleBased01.isVowel(letra);
	}

	// '#' não é letra.
	protected boolean isLetter(char letra) {
		return Character.isLetter(letra);
	}

	protected boolean isUnvoicedConsonant(char letra) {
		return "cçfkpqstx".indexOf(letra) >= 0;
	}

	/**
	 * Takes the next two letters; the first one decides.
	 */
	protected boolean isVoicedConsonant(String letras) {
		return "bdgjlmnrvz".indexOf(letras.charAt(0)) >= 0;
	}

	protected boolean hasString(String[] lista, String palavra) {
		return Arrays.asList(lista).contains(palavra);
	}
}
