/*
 * Transcribes a Portuguese word letter by letter into a string of phone symbols, each followed by
 * a separator, using hand-written context rules. converteParte checks the text and its 1-based
 * start and end positions, splits it at hyphens with separaHifen, then walks each part. For each
 * letter it reads up to four letters on either side ('#' past either end of the part) and picks
 * the output from the current letter, those neighbours and the stress position from the inherited
 * stress component. The output builds up in the shared saida field and palavra holds the part
 * being read, so calls on one instance must not overlap.
 */
package br.alrorio.laps.jlapsapi.util.conversor;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class G2PRuleBased01 extends G2PComponent {
		
		/**
		 * Starts as the lowercased input, then holds each hyphen part in turn; stress.process and
		 * executaSilabacao both read it, so it must hold the current part before they run.
		 */
		private String palavra = "";
		/**
		 * Cleared at the start of converteParte and appended to by every rule; process returns it
		 * as it stands.
		 */
		private String saida = "";
		/**
		 * Hyphen parts from separaHifen, or null when the input has more than three pieces.
		 */
		private String palavraCompleta[];
		/**
		 * Appended after every phone group, but groups such as "a~ w~" and "j s" have an inner
		 * space of their own, so splitting the output on spaces counts phones, not letters.
		 */
		private String separadorLetras = " ";
		/**
		 * Replaced by a new syllabifier on every executaSilabacao call.
		 */
		private SyllabificationRuleBased01 sil;
		
		/**
		 * Checked with hasString against the current part when a vowel other than e precedes x and
		 * a vowel follows; a hit gives ks instead of the default S.
		 */
		private static String [] x_exceptions_ks = {"oxítono", "oxítona", "oxítonas", "oxítonos",
			"oxidar", "anexar", 
			"oxigênio",	
			"oxiúro", "oxalato", "úter",
			"uxoricida", "axila", "axiologia",
			"íxia", "táxis", "táxi", "sintaxe",};
	
	/**
	 * Consulted only on the path where x follows 'i' (see the outer x test); a hit gives kz
	 * instead of S.
	 */
	private static String [] x_exceptions_kz = {"ixofagia", "ixomielite", "ixolite",
			"ixômetro",	"ixora","ixoscopia",
			"ox-acético"};



		/**
		 * The stress component is handed to the superclass and reached as stress by every
		 * stress.process call in converteParte.
		 */
		public G2PRuleBased01(StressComponent stress) {
			super(stress);
		}
		
	
		/**
		 * Returns the length of each syllable of palavra in order; if the syllabifier returned
		 * "ca-sa" the result would be {2, 2}. palavra must be set first.
		 */
		private int[] executaSilabacao(){
			sil = new SyllabificationRuleBased01();
			String pSeparada = sil.process(palavra);
			// StringTokenizer skips empty tokens, so adjacent or edge hyphens add no zero-length
			// syllables.
			StringTokenizer st = new StringTokenizer(pSeparada, "-");
			int nsilabas = st.countTokens();
			int[] indSilabas = new int[nsilabas];
			
		    for (int i = 0; i < nsilabas ; i++) {
		    	indSilabas[i] = st.nextToken().length();
		    }
			return indSilabas;			
		}
		
		/**
		 * Returns either the phones or a Portuguese error message in the same String, so callers
		 * tell them apart by content. inicio and fim are 1-based and inclusive: for "casa", 1 and
		 * 4 convert all four letters, while 2 and 3 convert only "as".
		 */
		public String converteParte(String entrada, int inicio, int fim){
			palavra = entrada.toLowerCase();
			saida = "";
			// ********************
			//    VALIDA ENTRADA
			// *************************************************************
				if (entrada.equals("")){
					saida += "Entrada vazia.";
					return saida;
				}
					
				
				// Any character outside lowercase a–z, the listed accented vowels, ç, ü and the
				// hyphen stops conversion; m.group() is the first such character.
				Pattern p = Pattern.compile("(([^a-zçáéíóúàâêôãõü-]))");
				Matcher m = p.matcher(entrada);
				if (m.find()){
					saida += "Entrada com caracteres inválidos:  " + m.group();
					return saida;
				}

				// The bounds are checked against the whole input, hyphens included.
				int tamanho = entrada.length();
				if (inicio < 1 || inicio > tamanho) {
					saida += "Índice de início inválido: " + inicio;
					return saida;
				}

				if(fim > tamanho || fim < 1
						|| fim < inicio){
					saida += "Índice de fim inválido: " + fim;
					return saida;
				}
			// *************************************************************
				inicio--;
				// Both bounds are now 0-based, matching charAt indexes.
				fim--;
				palavraCompleta = separaHifen(palavra);
				// A null here means separaHifen found more than three pieces.
				if (palavraCompleta == null){
					saida += "Entrada com mais de três partes: " + entrada;
					return saida;
				}
				// hifen and ppalavra are read only by the x rules for hyphenated words.
				boolean hifen = false;
				if (palavraCompleta.length > 1){
					hifen = true;
				}
				// Holds the part after the current one, set for the first of two parts or the
				// second of three, and "" otherwise.
				String ppalavra = "";
				// Each part is scanned from the same inicio, capped at the part's own last index.
				for (int parte = 0; parte < palavraCompleta.length; parte++){
					palavra = palavraCompleta[parte];
					// tamanho is now the part's last index, so tamanho-ind counts the letters
					// after the current one.
					tamanho = palavra.length()-1;
					if (palavraCompleta.length == 2 && parte == 0){
						ppalavra = palavraCompleta[parte+1];
					}
					if (palavraCompleta.length == 3 && parte == 1){
						ppalavra = palavraCompleta[parte+1];
					}
				// fim indexes the whole entrada, so the loop also stops at tamanho, the part's end.
				// Branches that read the next letter as part of a digraph or nasal vowel advance
				// ind themselves, so this loop's increment skips that letter. Dropping one of
				// those inner increments makes the consumed letter be transcribed a second time.
				for (int ind = inicio; ind <= Math.min(fim, tamanho); ind++) {
					// '#' marks positions past either end of the part, so the rules detect word
					// start and end by testing for '#'; a hyphen boundary also counts as an end.
					char aaaaletra = '#';
					char aaaletra = '#';
					char aaletra = '#';
					char aletra = '#';
					char letra = '#';
					char pletra = '#';
					char ppletra = '#';
					char pppletra = '#';
					char ppppletra = '#';
					
					// The cases fall through on purpose: for ind=2, case 2 sets aaletra=charAt(0),
					// aletra=charAt(1) and letra=charAt(2), and aaaletra and aaaaletra stay '#'.
					switch(ind){
					default: // 4 ou mais
							aaaaletra = palavra.charAt(ind-4);
					case 3: // 3
						aaaletra = palavra.charAt(ind-3);
					case 2: // 2
						aaletra = palavra.charAt(ind-2);
					case 1: // 1
						aletra = palavra.charAt(ind-1);
					case 0: // 0
						letra = palavra.charAt(ind);
					}
					
					// Same fallthrough for the letters ahead: with one letter left only pletra is
					// set, and with none case 0 breaks at once.
					switch((tamanho-ind)){
					default: // 4 ou mais
						ppppletra = palavra.charAt(ind+4);
					case 3: // 3
						pppletra = palavra.charAt(ind+3);
					case 2: // 2
						ppletra = palavra.charAt(ind+2);
					case 1: // 1
						pletra = palavra.charAt(ind+1);
					case 0: // 0
						break;
					} 
					
					// Conversões da nova tabela
					Alphabet grafema = Alphabet.valueOf(letra + "");
					switch (grafema){					
					case a:
						// A word-final "an" gives one nasal vowel, and the n is consumed.
						if (pletra == 'n' && ppletra == '#'){
							saida += "a~" + separadorLetras;
							ind++;
						}

						else if (pletra == 'm' && ppletra == '#'){
							// A final "am" gives two phones, a~ and w~, and the m is consumed.
							saida += "a~ w~" + separadorLetras;
							ind++;
						}
						
						//X gato gatos plátano árabe áspero nâyade äbaco\
						// xadrez
						// unhâmu
						//leccionar* lecionar licença
						else{
							// Comparing stressInd with ind+1 treats it as a 1-based position, so
							// this tests whether this a is stressed. A stressed a before a nasal
							// plus a vowel or h is nasal, but the nasal keeps its own phone.
							int stressInd = stress.process(palavra);
							if (stressInd == (ind+1) && (pletra == 'm' || pletra == 'n') && (isVowel(ppletra) || ppletra == 'h')){
								saida += "a~" + separadorLetras;
							}
							else if ((pletra != 'm' && pletra != 'n') || (isVowel(ppletra) || ppletra == 'h')) {
								// Oral a when no nasal follows, or when the nasal starts the next
								// syllable.
								saida += "a" + separadorLetras;
							}
							else {
								// A nasal followed by a consonant is absorbed: in "campo" the a at
								// 1 sees m then p, giving "a~", and the m is skipped.
								saida += "a~" + separadorLetras;
								ind++;
							}
						}
						break;
						
					case â:
						// Both branches give a~; they differ only in whether the nasal is
						// consumed.
						if ((pletra == 'm' || pletra == 'n') && (!isVowel(ppletra)) && (ppletra != 'h')){
							saida += "a~" + separadorLetras;
							ind++;
						}
						else {
							saida += "a~" + separadorLetras;
						}
						break;
						
					case ã: // DÚVIDA: 'ã' nunca é tônico? Não tem termos com acentuação circunflexa e tonicidade aguda...
						// "ão" gives a~ w~ and the o is consumed, as in "mão".
						if (pletra == 'o'){
							saida += "a~ w~" + separadorLetras;
							ind++;
						}
						else {
							saida += "a~" + separadorLetras;
						}
						break;
						
					case á:
						saida += "a" + separadorLetras;
						break;

					case à:
						saida += "a" + separadorLetras;
						break;
						
					case b:
						saida += "b" + separadorLetras;
						break;


					case c:
						// "ch" is one phone, S, and the h is skipped.
						if (pletra == 'h'){
							saida += "S" + separadorLetras; 
							ind++;
						}
						//fluidificação c
						// xícara, cefaléia, táxis
						else if (pletra == 'e' || pletra == 'é' || pletra == 'ê' 
								|| pletra == 'i' || pletra == 'í'){
							saida += "s" + separadorLetras; 
						}
						else {
							saida += "k" + separadorLetras; 
						}				

						break;

					case ç:
						saida += "s" + separadorLetras;
						break;

					case d: // x palavras terminadas em e
						//assiDUa-mente
						if ((pletra == 'i' || pletra == 'y') || (pletra == 'e' && ppletra == '#')
								|| (pletra == 'e' && ppletra == 's' && pppletra == '#')){
							// d before i or y, or in a final "de" or "des", becomes dZ; in "tarde"
							// the d at 3 sees e and then '#'.
							saida += "dZ" + separadorLetras;
						}
						//assidUAmente
						else if (!isVowel(pletra) && pletra != 'r' && pletra != 'l'){ //ver isConsonant
							// Any next letter that isVowel rejects, other than r and l, also gives
							// dZ.
							saida += "dZ" + separadorLetras;
						}
						else if (pletra == '#'){
							saida += "dZ" + separadorLetras;							
						}
						else {
							saida += "d" + separadorLetras;
						}
						break;
						
					case e:
						
						// In final "en" or "ens" only the n is consumed; the s of "ens" still gets
						// its own rule.
						if ((pletra == 'n' && ppletra == '#') || (pletra == 'n' && ppletra == 's' && pppletra == '#')){
							saida += "e~" + separadorLetras;
							ind++;
						}
						else {
							int stressInd = stress.process(palavra);
							// A stressed e before l, with l followed by a non-vowel other than h
							// or by the end, is open E; the next branch gives closed e when it is
							// unstressed.
							if (stressInd == (ind+1) && (pletra == 'l')									
									&& (!isVowel(ppletra) && ppletra != 'h' || ppletra == '#')){
								saida += "E" + separadorLetras;
							}
							// Não TÔnicos
							else if (!(stressInd == (ind+1)) && (pletra == 'l')									
									&& (!isVowel(ppletra) && ppletra != 'h' || ppletra == '#')){
								saida += "e" + separadorLetras;
							}
							else if (aletra == 'ã' || aletra == 'õ'){
								// e after ã or õ is a nasal glide, as in "mãe", where the ã rule
								// left the e in place.
								saida += "j~" + separadorLetras;
							}
							//entrada
							else if (aletra == 'a') {
								// e directly after a is an oral glide.
								saida += "j" + separadorLetras;
							}
							//desconforme
							else{
								
								stressInd = stress.process(palavra);
								//x TÔnicos
								if (stressInd == (ind+1) && hasString(Prn_M, entrada)){
									saida += "e" + separadorLetras;
								}
								else if (stressInd == (ind+1) && hasString(Prn_F, entrada)){
									saida += "E" + separadorLetras;
								}
								//astênia cinestesia telefonista xenofobia
								else if (aletra == '#' && pletra == 'x' && isVowel(ppletra) ){
									// The next three branches cover a word-initial e, where aletra
									// is '#'.
									saida += "e" + separadorLetras;
								}
								else if (aletra == '#' && (pletra == 'x' || pletra == 's') && !isVowel(ppletra)){
									saida += "e" + separadorLetras;
								}
								else if (aletra == '#' && !isVowel(pletra) && pletra != 'm' && pletra != 'n' && pletra != 'x' ){
									saida += "e" + separadorLetras;
								}
//								 x TÁNICOS Tom está em a
								else if  (((pletra == 'n' && ppletra ==  'e') || (pletra == 'm' && ppletra ==   'e'))&& 
												(pppletra == '#')){
									// e before a final "ne" or "me", such as the e at 1 in "leme",
									// stays closed.
									saida += "e" + separadorLetras;
								}
								else if (((pletra == 'l' && ppletra == 'a') || (pletra == 'l' && ppletra == 'o'))
										&& (pppletra == '#')){
									// Before a final "la" or "lo" the e is open, except in the
									// fixed words "pelo" and "pela".
									if (entrada.equals("pelo") || entrada.equals("pela")){
										saida += "e" + separadorLetras;
									}
									else {
									saida += "E" + separadorLetras;
									}
								}
								// x TÔNICOS
								//estaca
								else if (((pletra == 's' && ppletra ==  'a') || (pletra == 'z' && ppletra ==   'a') || (pletra == 's' && ppletra == 's' && pppletra == 'a')) && 
										 ((pppletra == '#') || (ppppletra == '#'))){
									// Endings "esa", "eza" and "essa" keep a closed e when the
									// word ends right after them.
									saida += "e" + separadorLetras;
								}
								// Não tônicos
								else if((pletra == 'm' || pletra == 'n') && (!isVowel(ppletra) && ppletra != 'h') && pppletra != '#'){
									// e before a nasal plus a consonant is nasal and absorbs the
									// nasal, unless that consonant is the last letter.
									saida += "e~" + separadorLetras;
									ind++;
								}

								else{
	
									stressInd = stress.process(palavra);
									//x TÔNICOS
									//entrevista
									if (stressInd == (ind+1) && (pletra == 'm' || pletra == 'n') && ppletra != '#'){
										// A stressed e before a nasal is nasal, but the nasal is
										// kept for its own phone.
										saida += "e~"  + separadorLetras;
									}
									else if ((pletra == 'm' && ppletra == '#')){
										// A final "em" gives e~ j~ and the m is consumed.
										saida += "e~ j~"  + separadorLetras;
										ind++;
									}
									else if (pletra == 's' && ppletra == '#'){
										// The e of a final "es" becomes i; the s is then handled
										// by the s rule.
										saida += "i"  + separadorLetras;
									}
//									x TÔNICOS Tom está em a
									else{
										stressInd = stress.process(palavra);
										// A stressed e before i gives "e j", and the i is
										// consumed.
										if (stressInd == (ind+1) && pletra == 'i'){
											saida += "e" +  " " + "j"  + separadorLetras;
											ind++;
										}
										else { // DÚVIDA: quando final tÔnico é 'e', é fechado?
											stressInd = stress.process(palavra);
											// stressInd == ind+2 is the 1-based position of the
											// next letter, so the stress falls just after this e.
											if (isLetter(pletra) && stressInd  == ind+2){
												saida += "e"  + separadorLetras;
											}
											else{
												// A word-final e is reduced to i, as in the last
												// letter of "tarde".
												if (aletra ==  '#' && pletra == '#'){
													saida += "i" + separadorLetras;
												}
												else if (pletra ==  '#'){
													saida += "i" + separadorLetras;
												}
												else{
													saida += "e"  + separadorLetras;
												}
											}
										}
									}
								}
							}
						}
						break;
						
					case ê:
						// Same nasal absorption as for plain e; a final "êm" is handled next.
						if ((pletra == 'm' || pletra == 'n') && (!isVowel(ppletra)) && (ppletra != 'h') && pppletra != '#'){
							saida += "e~" + separadorLetras;
							ind++;
						}
						else if (pletra == 'm' && ppletra == '#'){
							saida += "e~ j~" + separadorLetras;
							ind++;
						}
						else {
							saida += "e" + separadorLetras;
						}
						break;
						
						
					case é:
						// A final "ém" gives e~ j~; any other é is open E.
						if (pletra == 'm' && ppletra == '#'){
							saida += "e~ j~" + separadorLetras;
							ind++;
						}						
						else{
							saida += "E" + separadorLetras;
						}
						break;

					case f:
						saida += "f" + separadorLetras;
						break;

						
					case g: //x gato gatos plátano árabe áspero nâyade äbaco\
							// xadrez
						if (pletra == 'e' ||pletra == 'i' || pletra == 'é' || pletra == 'ê' || pletra == 'í'){
							// g before e, i, é, ê or í is Z.
							saida += "Z" + separadorLetras;
						}
						else if (pletra == 'u' && ((ppletra == 'e') ||(ppletra == 'ê') ||
								(ppletra == 'é') ||(ppletra == 'i') ||(ppletra == 'í'))) {
							// In "gue" and "gui" the u is silent and is skipped.
							saida += "g" + separadorLetras; 
							ind++;
						}	
						else{
							saida += "g" + separadorLetras;
						}
						break;
						
						
					case h:
						// 'h' isolado não gera fone nem separador
						saida += "";
						break;

					case i:
						//Not tônico
						//muito
						int stressInd = stress.process(palavra);
						// In "muito" the i at 2 has u before it; stressInd == ind means that u, at
						// 1-based position 2, is stressed, and the t after the i makes it j~.
						if (aletra == 'u' && stressInd == ind && pletra == 't'){
							saida += "j~" + separadorLetras;
						}
						//crematório
						else if (pletra == 'e' && ppletra == '#'){
							// A final "ie" gives one i, and the e is consumed.
							saida += "i" + separadorLetras;
							ind++;
						}
						else if ((pletra == 'm' || pletra == 'n') && (!isVowel(ppletra)) && (ppletra != 'h') && (ppletra != '#')){
							// i before a nasal plus a consonant other than h absorbs the nasal; at
							// the end of the word the nasal is not absorbed here.
							saida += "i~" + separadorLetras;
							ind++;
						}
						else if ((pletra == 'm' || pletra == 'n') && (isVowel(ppletra) || ppletra == 'h')){
							// Before a nasal that starts a syllable, the i is nasal but the nasal
							// keeps its phone.
							saida += "i~" + separadorLetras;
						}
						else{
							// After a vowel other than i, an i is the glide j, as in "pai".
							if (isVowel(aletra) && aletra != 'i'){
								saida += "j" + separadorLetras;
							}
							else {
								saida += "i" + separadorLetras;
							}
						}
						break;
												

					case í:
						// í absorbs a following nasal only when a consonant other than h comes
						// after it.
						if ((pletra == 'm' || pletra == 'n') && (!isVowel(ppletra)) && (ppletra != 'h' && ppletra != '#')){
							saida += "i~" + separadorLetras;
							ind++;
						}
						else {
							saida += "i" + separadorLetras;
						}
						break;
						
						

					case j:
						saida += "Z" + separadorLetras;
						break;
						

					case k:
						saida += "k" + separadorLetras;
						break;
						
						
					case l:
						// illha
						if (isVowel(pletra)){
							// l before a vowel is l; "lh" is L with the h skipped; otherwise it is
							// w, as in the final l of "sal".
							saida += "l" + separadorLetras;
						}
						else if (pletra == 'h'){
							saida += "L" + separadorLetras;
							ind++;
						}
						else {
							saida += "w" + separadorLetras;
						}
						break;
						
						
					case m:
						saida += "m" + separadorLetras;
						break;
						

					case n:
						//camelô
						if (pletra == 'h') {
							// "nh" is J, and the h is skipped.
							saida += "J" + separadorLetras;
							ind++;
						}
						// xNHa 
						else {
							saida += "n" + separadorLetras;
						}
						break;						

					case o:
						//notôNIO
						//holÊNCIA
						//X holOFOTE
						stressInd = stress.process(palavra);
						// A stressed o before l, with l followed by a non-vowel other than h or by
						// the end, is open O; unstressed it is o.
						if (stressInd == (ind+1) && (pletra == 'l')
									&& (!isVowel(ppletra) && ppletra != 'h' || ppletra == '#')){
							saida += "O" + separadorLetras;									
						}
						else if (stressInd != (ind+1) && (pletra == 'l')
									&& (!isVowel(ppletra) && ppletra != 'h' || ppletra == '#')){
							saida += "o" + separadorLetras;									
						}
						//leprOSÔ
						//lOUco
						else if (pletra == 'u'){
							// "ou" gives the single token "ow", with no inner separator, and the u
							// is consumed.
							saida += "ow" + separadorLetras;
							ind++;
						}								
						//situações não tabeladas
						//doENÇA
						//X fOtOÁfico
						else {
							stressInd = stress.process(palavra);
							// A stressed o before a, followed by the end or a letter, is closed o.
							if (stressInd == (ind+1) && (pletra == 'a')
									&& (ppletra == '#' || isLetter(ppletra))){
								//x PROCURAR OUTRAS OCORRÊNCIAS
								// e geralmente pode ter sequência dos
								// demais casos (stressInd nunca ser verdade também...) 
								saida += "o" + separadorLetras;									
							}		
							else if (pletra == 's' && ppletra == 'o' 
									&& (pppletra == '#' || isLetter(pppletra))){
								//x PROCURAR OUTRAS OCORRÊNCIAS
								saida += "o" + separadorLetras;									
							}	
							else if (pletra == 's' && ppletra == 'a'
									&& (pppletra == '#' || isLetter(pppletra))){
								//x PROCURAR OUTRAS OCORRÊNCIAS
								saida += "O" + separadorLetras;									
							}	
							else if ((pletra == 'm' || pletra == 'n') 
										&& (!(isVowel(ppletra) || ppletra == 'h') || (ppletra == '#'))){
								// o before a nasal that does not start a syllable, or a nasal at
								// the end, is o~ and absorbs the nasal.
								saida += "o~" + separadorLetras;	
								ind++;								
							}
							else{								
								//Tom | ô
								//canalOcrata, mafiOSo(o)
								//equOTE (lembrar de inserir índices da silabação)
								//X anOREXIA
								//ÔMEGA, DÔMINO
								//foNTAne
								stressInd = stress.process(palavra);								
								// A stressed o before a nasal is nasal, but the nasal is kept.
								if (stressInd == (ind+1) && (pletra == 'm' || pletra == 'n') ){
									saida += "o~" +  separadorLetras;
								}
								else if (hasString(o_exceptions,entrada)){
									saida += "O" +  separadorLetras;									
								}
								//x rapidez...
								//x WIENER ROEVER / rOeniga
								//x abalROAR
								//x HOMOgeneidade presidEN (alguns dicionários falam /o/ 
								else if (pletra == 'r' && ppletra == '#'){ 
									// Word-final "or" keeps closed o; "arroz" is fixed to o before
									// the general final "oz" rule gives O.
									saida += "o" +  separadorLetras;
								}
								//x arroz/vórtice
								else if (entrada.equals("arroz")){
									saida += "o" +  separadorLetras;
								}
								else if (pletra == 'z' && ppletra == '#'){ 
									saida += "O" +  separadorLetras;
								}

								//X samba mambo pijama mexicano
								//nicOTINa
								else if (aaletra == '#' && aletra == 'c' && pletra == '#' ){
									// Matches only the two-letter word "co": aaletra '#' and
									// aletra 'c' put the o at index 1, and pletra '#' puts it at
									// the end.
									saida += "o" +  separadorLetras;
								}
								else if (aletra == 'a' && (pletra == '#' || !isVowel(pletra)) ){
									// After a, an o before the end or a non-vowel is w, as in
									// "ao".
									saida += "w" +  separadorLetras;
								}

								else{
									stressInd = stress.process(palavra);
									//x camelô rádio abstêmio crematório bóton|sabão
									if (isLetter(pletra) && stressInd == ind){
										// Here stressInd == ind means the letter before this o is
										// stressed.
										saida += "o"  + separadorLetras;
									}
//									x aIpim INAmarêco	
									else if (pletra == '#'){//entretanto e
										// A final o, or the o of a final "os", reduces to u, as in
										// the last letter of "gato".
										saida += "u" +  separadorLetras;
									}
									else if (pletra == 's' && ppletra == '#'){//entretanto e
										saida += "u" +  separadorLetras;
									}
									else{
										saida += "o" +  separadorLetras;
									}
								}						
							}
						}
						break;	


					case ô:
						// ô absorbs a nasal unless the nasal starts a syllable.
						if ((pletra == 'm' || pletra == 'n') && (!(isVowel(ppletra) || ppletra == 'h') || (ppletra == '#'))){
							saida += "o~" + separadorLetras;
							ind++;
						} // COLOCAR RESTO? (e à vista): repetir? talvez falácia em 'ô' dos dois lados...){
						else{
							saida += "o" + separadorLetras;
						}
						break;

						
						
					case ó:
						// ó is always open, and õ is always o~ without consuming anything.
						saida += "O" + separadorLetras;
						break;


					case õ:
						saida += "o~" + separadorLetras;
						break;
						

					case p:
						//fluidificação p
						if (pletra == 'f') {
							// p before f yields f but does not skip the f, which then adds its own
							// f.
							saida += "f" + separadorLetras;
						}															
						else{
							saida += "p" + separadorLetras;
						}
						break;
						

					case q: // x i ou e tÁnicos 
						//X equipe equipamento ; x marroquino
						//x gata2 x aquino aquedutos
						//Qu Gu + ao, elo, io
						// arq
						if (pletra == 'u' && (ppletra == 'e' ||ppletra == 'i' ||ppletra == 'o')) {
							// In "que", "qui" and "quo" the u is consumed.
							saida += "k" + separadorLetras;
							ind++;
						}
						else if (pletra == 'ü' || (pletra == 'u' && ppletra == 'a')){
							// Before ü or in "qua" the u is kept, so the u rule turns it into w:
							// "qua" gives k, w, a.
							saida += "k" + separadorLetras;
						}
						else {
							saida += "k" + separadorLetras;
						}
						break;
						
					case r:
						// "rr" is one R with the second r skipped.
						if (pletra == 'r') {
							saida += "R" + separadorLetras;
							ind++;
						}
						else if (aletra == '#'){
							// A word-initial r is R.
							saida += "R" + separadorLetras;
						}						
						else if (isVowel(pletra)){
							saida += "r" + separadorLetras;
						}							
						else if (isUnvoicedConsonant(pletra)){
							// Before a voiceless consonant an r is X.
							saida += "X" + separadorLetras;
						}
						else if ( isVoicedConsonant(pletra+""+ppletra) ) {
							saida += "R" + separadorLetras;
						}
						else{
							saida += "X" + separadorLetras;
						}
						break;						
					
					case s: 
						//x aistiaim Aisto
						//ARansários krAVAsso altrAssim
						//X aPRAZível abalrOAr
						if ((aaaaletra == 't' && aaaletra == 'r' && (aaletra == 'a' || aaletra == 'â') && aletra == 'n' &&
								isVowel(pletra)) ){
							// aaaaletra to aletra spell "tran" or "trân", so an s after "trans"
							// and before a vowel is z.
							saida += "z" + separadorLetras;
						}
						else if ((entrada.equals("obséquio") || entrada.equals("obsequio"))){
							// "obséquio" and "obsequio" are matched against the whole entrada.
							saida += "z" + separadorLetras;
						}
						else if (aletra == 'ã' && pletra == '#'){//X entretanto e
							// A final "ãs" adds the glide before s, as two phones.
							saida += "j~ s" + separadorLetras;
						}
						else {
							stressInd = stress.process(palavra);
							// stressInd == ind means the letter before this final s is stressed,
							// which adds a j before it.
							if (stressInd == ind && pletra == '#'){//X entretanto e
								saida += "j s" + separadorLetras;
							}
							else if (pletra == 'h') {
								// "sh" is S, and the h is skipped.
								saida += "S" + separadorLetras;
								ind++;
							}
							//sabedoria
							else if (aletra == '#') {
								// A word-initial s is s.
								saida += "s" + separadorLetras;
							}
							else if (isVowel(aletra) && isVowel(pletra)) {
								// Between vowels, as in "casa", where the s at 2 has a on both
								// sides, s is z.
								saida += "z" + separadorLetras;
							}
							else if (isVoicedConsonant(""+pletra+ppletra)) {
								// s before a voiced consonant is z.
								saida += "z" + separadorLetras;
							}
							//assim
							else if (pletra == 's') {
								// "ss" gives one s, and the second s is skipped.
								saida += "s" + separadorLetras;
								ind++;
							}
							//x pasCIcuas
							else if (pletra == 'c' && (ppletra == 'e' || ppletra == 'i')){
								// In "sce" and "sci" the c is consumed into the s.
								saida += "s" + separadorLetras;
								ind++;
							}
							else if (pletra == 'c' && (ppletra == 'e' || ppletra == 'i')){
								saida += "s" + separadorLetras;
								ind++;
							}
							else {
								saida += "s" + separadorLetras;
							}
						}
						break;
						
						
					case t:
						// "th" at the end is tS; elsewhere it is t; both skip the h.
						if (pletra == 'h' && ppletra == '#') {
							saida += "tS" + separadorLetras;
							ind++;
						}
						else if (pletra == 'h'){
							saida += "t" + separadorLetras;
							ind++;
						}
						else if (isVowel(pletra) || pletra == 'r' || pletra == 'l' ){
							// Before i, í or y, or in a final "te" or "tes", t is tS, as in
							// "leite"; otherwise t stays t before a vowel, r or l.
							if (pletra == 'i' || pletra == 'í' || pletra == 'y'
									|| (pletra == 'e' && ppletra == '#')
									|| (pletra == 'e' && ppletra == 's' && pppletra == '#')){
								saida += "tS" + separadorLetras;
							}
							else if (pletra == '#'){
								saida += "tS" + separadorLetras;
							}
							else{
								saida += "t" + separadorLetras;
							}
						}
						else {
							// t before any other consonant, or at the end, is tS.
							saida += "tS" + separadorLetras;
						}
						break;
						
						
					case u: 
                           		
						//a, ei, o tônico
						//equador a gratuidade já foi computada
						//uan quan...
						if ((pletra == 'm' || pletra == 'n') 
								&& (!isVowel(ppletra)) && (ppletra != 'h') ){
							// u before a nasal plus a non-vowel other than h is u~ and absorbs the
							// nasal.
							saida += "u~" + separadorLetras;
							ind++;
						}
						else if ((pletra == 'm' || pletra == 'n') && (pletra == '#')){
							saida += "u~" + separadorLetras;
							ind++;
						}
						else if ((pletra == 'm' || pletra == 'n') 
								&& (isVowel(ppletra) || ppletra == 'h')){
								// Before a nasal that starts a syllable, u is nasal but the nasal
								// is kept.
								saida += "u~" + separadorLetras;
						}
						else {
							// After a vowel other than u, u is the glide w.
							if (isVowel(aletra) && aletra != 'u'){
								saida += "w" + separadorLetras;								
							}
							else if ((aletra == 'q' || aletra == 'g') && pletra == 'a'){
								// After q or g and before a or o, u is w; this is the u that the q
								// and g rules left in place.
								saida += "w" + separadorLetras;
							}
							else if ((aletra == 'q' || aletra == 'g') && pletra == 'o'){
								saida += "w" + separadorLetras;
							}
							// xSimUoÁDICO
							else {
								saida += "u" + separadorLetras;
							}
						}
						break;
						

					case ü:
						saida += "w" + separadorLetras;
						break;
						

					case ú:
						saida += "u" + separadorLetras;
						break;

						
					case v:
						saida += "v" + separadorLetras;
						break;
						
						
					case w:
						saida += "w" + separadorLetras;
						break;


					case x: //first x = validar entradas
						// This test passes unless aletra is 'i' and aaletra is not an f or m that
						// isVowel rejects. In "peixe", x has i and e before it, so it takes the
						// else branch below and becomes S unless the word is in x_exceptions_kz.
						if (!((isVowel(aaletra)) 
								|| (!isVowel(aaletra) && (aaletra != 'f' && aaletra != 'm'))) 
								|| aletra != 'i'){
							// In "fix" and "mix", as in "fixo", x is ks.
							if ((aaletra == 'f' || aaletra == 'm') && (aletra == 'i')){
								saida += "ks" + separadorLetras;
							}
							else if ((aaletra == '#') && (aletra == 'e' || aletra == 'ê') 
									&& (isVowel(pletra) || (isVoicedConsonant(""+pletra+ppletra)))){
								// Word-initial "ex" or "êx" before a vowel or a voiced consonant
								// gives z, as in "exame", where aaletra '#' places the x at index
								// 1.
								saida += "z" + separadorLetras;
							}
							//INcennio
							else if ((aaaletra == 'i' && aaletra == 'n' && aletra == 'e') 
									&& ((pletra == 'o' || isVoicedConsonant(""+pletra+ppletra)) )){
								// After "ine", x before o or a voiced consonant is ks; before a, e
								// or i the next branch gives z.
								saida += "ks" + separadorLetras;
							} // inexistente, incentivo
							else if ((aaaletra == 'i' && aaletra == 'n' && aletra == 'e') && ((pletra == 'a'|| pletra == 'e' || pletra == 'i'))){
								saida += "z" + separadorLetras;
							}
							//àuSTRIA
							else if ((aaletra == '#' && (aletra == 'e' || aletra == 'ê' || (aaaletra == 'i' && aaletra == 'n' && aletra == 'e')) ) && isUnvoicedConsonant(pletra)){
								// Word-initial "ex" before a voiceless consonant gives s.
								saida += "s" + separadorLetras;
							}
							// palavras com hífen
							else if (hifen && parte < (palavraCompleta.length -1) && 
									palavraCompleta.length <= 2 && 
									aaletra == '#' && aletra == 'e' &&
									( pletra == '#' ) &&
									(isVowel(ppalavra.charAt(0)) || isVoicedConsonant(ppalavra.substring(0,2)))){
								// Only when the first of two parts is exactly "ex": a next part
								// starting with a vowel or voiced consonant gives z, and a
								// voiceless one gives s.
								saida += "z" + separadorLetras;
							}
							else if (hifen && parte < (palavraCompleta.length -1) && 
									palavraCompleta.length <= 2 && 
									aaletra == '#' && aletra == 'e' &&
									( pletra == '#' ) &&
									isUnvoicedConsonant(ppalavra.charAt(0))){
								saida += "s" + separadorLetras;
							}
							else if (hifen && parte < (palavraCompleta.length -1) && 
									palavraCompleta.length <= 2 && 										
									isVowel(aletra) && aletra != 'e' &&
									(pletra == '#' ) &&
									isLetter(ppalavra.charAt(0))){
								// A first part ending in a vowel other than e and then x gives kz
								// when the next part starts with a letter.
								saida += "kz" + separadorLetras;
							}
							//feixe
							//X equissetácna crisântemo
							//ialorixá x 
							else if (isVowel(aletra) && aletra != 'e' 
								&& isVowel(pletra)){
									// Between a vowel other than e and a vowel, x is S, as in
									// "roxo", unless x_exceptions_ks lists the part.
									if (hasString(x_exceptions_ks, palavra)){
										saida += "ks" + separadorLetras;
									}
									else {
										saida += "S" + separadorLetras;
									}
							}
							// obe/exu/proxima
							else if ((aaletra == 'b' || aaletra == 'f' || aaletra == 'm' || aaletra == 'p' || aaletra == 'v' || aaletra == 'x') && (aletra == 'e' && (isVowel(pletra))   )   ) {
								// After b, f, m, p, v or x plus e, and before a vowel, x is S.
								saida += "S" + separadorLetras;
							}
							//EXEquias
							else if ((isVowel(aaletra) && aletra == 'e' && (isVowel(pletra)) )) {
								// After a vowel plus e, and before a vowel, x is z.
								saida += "z" + separadorLetras;
							}							
							//ErAXE
							else if ((!isVowel(aaletra) && (aaletra != 'b' || aaletra != 'f' || aaletra != 'm' || aaletra != 'p' || aaletra != 'v' || aaletra != 'x')) 
									&& aletra == 'e' && isVowel(pletra) ) {
								 // Any other non-vowel plus e, before a vowel, gives ks.
								 saida += "ks" + separadorLetras;
							}
							else if (aletra == '#'){
								// A word-initial x, as in "xadrez", is S.
								saida += "S" + separadorLetras;
							}
							else if ((aletra == 'e' || aletra == 'é' || aletra == 'ê') && (!isVowel(pletra) && ppletra != '#')) {
								// After e, é or ê and before a consonant, x is s when at least two
								// more letters follow.
								saida += "s" + separadorLetras;
							}
							else if (pletra == '#') {
								// A word-final x that no earlier branch caught is ks.
								saida += "ks" + separadorLetras;
							}							
							// amarílis
							else{
								saida += "S" + separadorLetras;								
							}
						}			
						else{
							if (hasString(x_exceptions_kz, palavra)){
								saida += "kz" + separadorLetras; 
							}
							else{
								saida += "S" + separadorLetras;
							}
						}
						break;
						

					case y:
						// y before a non-vowel is the vowel i, and before a vowel it is the glide
						// j.
						if (!isVowel(pletra)) {
							saida += "i" + separadorLetras;
						}
						else {
							saida += "j" + separadorLetras;
						}
						break;
						

					case z:
						stressInd = stress.process(palavra);
						// A final z after a stressed letter gives the single token "js"; any other
						// final z is s; elsewhere z stays z.
						if (stressInd == ind && pletra == '#') {
							saida += "js" + separadorLetras;
						}
						else if (pletra == '#') {
							saida += "s" + separadorLetras;
						}
						else {
							saida += "z" + separadorLetras;
						}
						break;
						

					// Any letter without a rule prints an error and empties saida, so phones from
					// earlier letters and parts are lost and the call returns "".
					default:
						//Capturar erro- Espera-se que todos teHAM encontro
						System.err.print("Cannot convert letter " + palavra);
						saida = "";
						return saida; 

					
						
					}

				}
			}
			// Parts are concatenated with no marker at the hyphen.
			return saida;
		}

		
		/**
		 * Splits input into palavraCompleta, but the per-letter loops append nothing, so the
		 * result is the saida left by the last converteParte call, or "" on a new instance.
		 */
		@Override
		public String process(String input) {
			palavraCompleta = separaHifen(input);
			for (int parte = 0; parte < palavraCompleta.length; parte++){
				palavra = palavraCompleta[parte];
				int tamanho = palavra.length();
				for (int ind = 0; ind < tamanho; ind++) {
				}
					
			}

			return saida;
		}

		
		/**
		 * getDescription and getName both return null.
		 */
		@Override
		public String getDescription() {
			
			return null;
		}

		@Override
		public String getName() {

			return null;
		}
		
	/**
	 * Gives one element when the word has no hyphen or only a trailing one, and two or three
	 * elements for two or three pieces. More than three pieces is logged and gives null.
	 */
	private String[] separaHifen(String word){
		// One slot holds the whole word when there is no hyphen.
		String[] splittedWord = new String[1];
		Pattern hifenPattern = Pattern.compile("-");
		Matcher hifenMatcher = hifenPattern.matcher(word);
		if (hifenMatcher.find()){
			// String.split drops trailing empty strings, so "ex-" gives one piece. A leading
			// hyphen gives an empty first piece, whose scan in converteParte runs zero times
			// because its tamanho is -1.
			String [] pieces = word.split("-");
			if (pieces.length == 1){
				splittedWord[0] = pieces[0];
			}
			if (pieces.length == 2){
				splittedWord = new String[2];
				splittedWord[0] = pieces[0];
				splittedWord[1] = pieces[1];
			}
			if (pieces.length == 3){
				splittedWord = new String[3];
				splittedWord[0] = pieces[0];
				splittedWord[1] = pieces[1];
				splittedWord[2] = pieces[2];
			}
			if (pieces.length > 3){
				System.err.println("BAD WORD FORMAT: " + word);
				return null;
			}
		}
		else{
			splittedWord[0] = word;
		}
		return splittedWord;
	}
}
