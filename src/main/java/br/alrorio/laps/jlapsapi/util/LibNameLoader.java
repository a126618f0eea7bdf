package br.alrorio.laps.jlapsapi.util;

import java.io.File;

/**
 * Escolhe a pasta da biblioteca nativa conforme a arquitetura.
 */
public class LibNameLoader {

    /**
     * @return "lib" nas arquiteturas x86 de 32 bits, "lib_x64" em qualquer outra
     */
    public static String archDiscover() {
        String arch = System.getProperty("os.arch").toLowerCase();
        boolean x86 = arch.equals("x86") || arch.equals("i386") || arch.equals("i686");
        return x86 ? "lib" : "lib_x64";
    }

    /**
     * @param path pasta que contém as pastas de bibliotecas
     * @return caminho da libcoruja.so na pasta da arquitetura sob path
     */
    public static String libRoot(String path) {
        return path + File.separator + archDiscover() + File.separator + "libcoruja.so";
    }
}
