package br.alrorio.laps.jlapsapi.util.conversor;

/**
 * Letters accepted by G2PRuleBased01, one constant per letter, named by the letter itself so that
 * Alphabet.valueOf(letra + "") finds it.
 */
public enum Alphabet {
	a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z,
	ç, á, é, í, ó, ú, à, â, ê, ô, ã, õ, ü
}
