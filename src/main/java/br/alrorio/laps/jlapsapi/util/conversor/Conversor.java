package br.alrorio.laps.jlapsapi.util.conversor;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converte uma gramática JSGF nos arquivos .grammar e .voca do Julius.
 */
public class Conversor {

	private static final Pattern REGRA = Pattern.compile("(?s)(public\\s+)?<([^>]+)>\\s*=(.*)");
	private static final Pattern TOKEN = Pattern.compile("<[^>]+>|[|()\\[\\]]|[^\\s|()\\[\\]<>]+");

	/**
	 * Writes dir+name+".grammar" and dir+name+".voca" and gives the name from the grammar's
	 * "grammar name;" line. A rule becomes the symbol "R_" + its name and a word the category
	 * "W_" + the word upper-cased, so no symbol meets S, NS_B or NS_E. Each alternative of a rule,
	 * with groups and optionals expanded, is a line of its own; one that expands to nothing is
	 * dropped, as Julius has no empty rule.
	 */
	public static String Converter(Reader jsgf, String dir) throws IOException {
		StringBuilder texto = new StringBuilder();
		BufferedReader leitor = new BufferedReader(jsgf);
		for (String linha; (linha = leitor.readLine()) != null;) {
			texto.append(linha).append('\n');
		}
		String nome = null;
		StringBuilder grammar = new StringBuilder(), regras = new StringBuilder();
		Map<String, Set<String>> categorias = new LinkedHashMap<String, Set<String>>();
		// Sem comentários, cada declaração termina em ';'. O cabeçalho #JSGF é ignorado.
		for (String declaracao : texto.toString().replaceAll("(?s)/\\*.*?\\*/|//[^\n]*", "").split(";")) {
			declaracao = declaracao.trim();
			Matcher m = REGRA.matcher(declaracao);
			if (declaracao.startsWith("grammar")) {
				nome = declaracao.substring(7).trim();
			} else if (m.matches()) {
				String regra = "R_" + m.group(2);
				if (m.group(1) != null) {
					grammar.append("S : NS_B ").append(regra).append(" NS_E\n");
				}
				List<String> tokens = new ArrayList<String>();
				Matcher t = TOKEN.matcher(m.group(3));
				while (t.find()) {
					tokens.add(t.group());
				}
				for (List<String> alternativa : expande(tokens, new int[1])) {
					if (alternativa.isEmpty()) {
						continue;
					}
					regras.append(regra).append(" :");
					for (String simbolo : alternativa) {
						if (simbolo.startsWith("<")) {
							simbolo = "R_" + simbolo.substring(1, simbolo.length() - 1);
						} else {
							String palavra = simbolo;
							simbolo = "W_" + palavra.toUpperCase();
							if (!categorias.containsKey(simbolo)) {
								categorias.put(simbolo, new LinkedHashSet<String>());
							}
							categorias.get(simbolo).add(palavra);
						}
						regras.append(' ').append(simbolo);
					}
					regras.append('\n');
				}
			}
		}
		StringBuilder voca = new StringBuilder("% NS_B\n<s>\tsil\n% NS_E\n</s>\tsil\n");
		G2PRuleBased01 g2p = new G2PRuleBased01(new StressComponent());
		for (Map.Entry<String, Set<String>> categoria : categorias.entrySet()) {
			voca.append("% ").append(categoria.getKey()).append('\n');
			for (String palavra : categoria.getValue()) {
				String minuscula = palavra.toLowerCase();
				voca.append(palavra).append('\t')
						.append(g2p.converteParte(minuscula, 1, minuscula.length()).trim()).append('\n');
			}
		}
		escreve(dir + nome + ".grammar", grammar.append(regras).toString());
		escreve(dir + nome + ".voca", voca.toString());
		return nome;
	}

	/**
	 * Expands the alternatives from tokens[pos[0]] up to a closing ) or ] or the end, leaving
	 * pos[0] on that token. Each alternative is a list of words and <rule> references.
	 */
	private static List<List<String>> expande(List<String> tokens, int[] pos) {
		List<List<String>> alternativas = new ArrayList<List<String>>();
		while (true) {
			List<List<String>> sequencia = new ArrayList<List<String>>();
			sequencia.add(new ArrayList<String>());
			while (pos[0] < tokens.size() && !"|)]".contains(tokens.get(pos[0]))) {
				String token = tokens.get(pos[0]++);
				List<List<String>> item = List.of(List.of(token));
				if (token.equals("(") || token.equals("[")) {
					item = expande(tokens, pos);
					pos[0]++;
					if (token.equals("[")) {
						item.add(new ArrayList<String>());
					}
				}
				List<List<String>> produto = new ArrayList<List<String>>();
				for (List<String> antes : sequencia) {
					for (List<String> depois : item) {
						List<String> junta = new ArrayList<String>(antes);
						junta.addAll(depois);
						produto.add(junta);
					}
				}
				sequencia = produto;
			}
			alternativas.addAll(sequencia);
			if (pos[0] >= tokens.size() || !tokens.get(pos[0]).equals("|")) {
				return alternativas;
			}
			pos[0]++;
		}
	}

	private static void escreve(String arquivo, String conteudo) throws IOException {
		try (Writer saida = new FileWriter(arquivo)) {
			saida.write(conteudo);
		}
	}
}
