package br.alrorio.laps.jlapsapi.util;

import java.net.URISyntaxException;

/**
 * Diz se a JLaPSAPI roda de um jar ou das classes do projeto.
 */
public class JarOrProjectRunnerSelector {

    /**
     * @return <code>true</code> se as classes da biblioteca vêm de um jar
     */
    public boolean isJar() throws URISyntaxException {
        return ZipExtractor.getJarURI().getPath().endsWith(".jar");
    }

    /**
     * @return a pasta que contém as pastas de bibliotecas quando se roda das classes: o diretório
     * de trabalho
     */
    public String getProjectLibPath() {
        return System.getProperty("user.dir");
    }
}
