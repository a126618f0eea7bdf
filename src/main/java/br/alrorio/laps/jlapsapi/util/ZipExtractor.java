package br.alrorio.laps.jlapsapi.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Localiza e extrai o jar da JLaPSAPI.
 */
public class ZipExtractor {

    /**
     * @return a URI "file:" do jar (ou da pasta de classes) que contém a biblioteca
     */
    public static URI getJarURI() throws URISyntaxException {
        return ZipExtractor.class.getProtectionDomain().getCodeSource().getLocation().toURI();
    }

    /**
     * Extrai todas as entradas de zip sob dir, criando as pastas necessárias. Recusa um dir que
     * outro usuário criou antes (ou um link no lugar dele): o que ele guarda seria carregado.
     */
    public static void extrairZip(File zip, File dir) throws ZipException, IOException {
        dir.mkdirs();
        String owner = Files.getOwner(dir.toPath(), LinkOption.NOFOLLOW_LINKS).getName();
        if (!owner.equals(System.getProperty("user.name"))) {
            throw new IOException(dir + " belongs to " + owner);
        }
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                }
            }
        }
    }
}
