/*
 * Converts a small JSGF grammar with comments, an optional, a group and alternatives, and compares
 * the written .grammar and .voca files with the expected text.
 */
package br.alrorio.laps.jlapsapi.util.conversor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConversorTest {

    @Test
    void writesJuliusGrammarAndVoca(@TempDir Path dir) throws Exception {
        Path jsgf = dir.resolve("casa.gram");
        // The ';' inside the block comment must be stripped before splitting, or it would cut a
        // declaration in two.
        Files.writeString(jsgf, "#JSGF V1.0 UTF-8;\n/* comandos; da casa */\ngrammar casa;\n"
                + "// abre ou fecha\npublic <comando> = [por favor] <acao> (a porta | janela);\n"
                + "<acao> = abrir\n | Fechar;\npublic <sim> = [sim | claro];\n");
        try (FileReader reader = new FileReader(jsgf.toFile())) {
            assertEquals("casa", Conversor.Converter(reader, dir + File.separator));
        }
        // Public rules come first as S lines; the optional [por favor] times the two-way group
        // gives four lines, and [sim | claro] loses its empty alternative.
        assertEquals("S : NS_B R_comando NS_E\nS : NS_B R_sim NS_E\n"
                + "R_comando : W_POR W_FAVOR R_acao W_A W_PORTA\n"
                + "R_comando : W_POR W_FAVOR R_acao W_JANELA\n"
                + "R_comando : R_acao W_A W_PORTA\nR_comando : R_acao W_JANELA\n"
                + "R_acao : W_ABRIR\nR_acao : W_FECHAR\nR_sim : W_SIM\nR_sim : W_CLARO\n",
                Files.readString(dir.resolve("casa.grammar")));
        // Categories follow the order of first use; "Fechar" keeps its case in the word column but
        // is converted lowercased.
        assertEquals("% NS_B\n<s>\tsil\n% NS_E\n</s>\tsil\n% W_POR\npor\tp o X\n"
                + "% W_FAVOR\nfavor\tf a v o X\n% W_A\na\ta\n% W_PORTA\nporta\tp O X t a\n"
                + "% W_JANELA\njanela\tZ a n E l a\n% W_ABRIR\nabrir\ta b r i X\n"
                + "% W_FECHAR\nFechar\tf e S a X\n% W_SIM\nsim\ts i m\n% W_CLARO\nclaro\tk l a r u\n",
                Files.readString(dir.resolve("casa.voca")));
    }
}
