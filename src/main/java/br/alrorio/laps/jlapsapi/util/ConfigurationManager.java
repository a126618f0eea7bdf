package br.alrorio.laps.jlapsapi.util;

import java.io.File;

/**
 * Caminhos de configuração da JLaPSAPI.
 */
public class ConfigurationManager {

    /**
     * Configuração do Julius usada quando /opt/coruja/julius.jconf não existe: fica na pasta do
     * usuário em que loadJuliusGrammar também procura as gramáticas.
     */
    public static final String ALTERNATIVE_JULIUS_CONFIGURATIONS_FILE_PATH = System.getProperty("user.home")
            + File.separator + "coruja_jlapsapi" + File.separator + "julius.jconf";
}
