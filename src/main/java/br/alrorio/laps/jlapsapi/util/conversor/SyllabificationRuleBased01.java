package br.alrorio.laps.jlapsapi.util.conversor;

/**
 * Splits a lowercase word into syllables joined by "-", as "car-ro" or "que-ro".
 */
public class SyllabificationRuleBased01 {

	/**
	 * ü is no vowel here: it is always the glide w.
	 */
	static boolean isVowel(char letra) {
		return "aeiouáéíóúàâêôãõ".indexOf(letra) >= 0;
	}

	/**
	 * u between q or g and a vowel belongs to the onset, as in "que" and "água".
	 */
	static boolean isOnsetU(String palavra, int i) {
		return palavra.charAt(i) == 'u' && i > 0
				&& "qg".indexOf(palavra.charAt(i - 1)) >= 0
				&& i + 1 < palavra.length() && isVowel(palavra.charAt(i + 1));
	}

	public String process(String palavra) {
		String saida = "";
		int inicio = 0;     // início da sílaba corrente
		int fimNucleo = -1; // fim do núcleo anterior; -1 antes do primeiro núcleo
		boolean nucleo = false; // a letra anterior abre um núcleo
		for (int k = 0; k < palavra.length(); k++) {
			char c = palavra.charAt(k);
			char ant = k > 0 ? palavra.charAt(k - 1) : '#';
			if (!isVowel(c) || isOnsetU(palavra, k)) {
				nucleo = false;
				continue;
			}
			// Ditongo decrescente: i ou u depois da vogal do núcleo, e ou o depois de ã ou õ.
			if (nucleo && ("iu".indexOf(c) >= 0 && c != ant || "eo".indexOf(c) >= 0 && "ãõ".indexOf(ant) >= 0)) {
				nucleo = false;
				fimNucleo = k + 1;
				continue;
			}
			if (fimNucleo >= 0) {
				// Uma consoante abre a sílaba seguinte; ch, lh, nh, qu, gu e consoante + l ou r
				// ficam juntos; as demais consoantes ficam na sílaba anterior.
				int b = k;
				if (k > fimNucleo) {
					b = k - 1;
					char d = palavra.charAt(b);
					if (b > fimNucleo && (d == 'h' || d == 'u' || d == 'ü'
							|| "lr".indexOf(d) >= 0 && "bcdfgkptv".indexOf(palavra.charAt(b - 1)) >= 0)) {
						b--;
					}
				}
				saida += palavra.substring(inicio, b) + "-";
				inicio = b;
			}
			nucleo = true;
			fimNucleo = k + 1;
		}
		return saida + palavra.substring(inicio);
	}
}
