package net.zenvotro.imageloader.cache.disc.naming;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.zenvotro.imageloader.core.download.ImageDownloader.Scheme;
import net.zenvotro.imageloader.utils.L;

/**
 * Names a cache file by the MD5 of the URI. For a local file the file's last-modified time goes
 * into the name too, so a file changed in place gets a new cache entry instead of the old image.
 */
public class FileNameLastModifiedCenerator implements FileNameGenerator {

    private static final String HASH_ALGORITHM = "MD5";
    private static final int RADIX = 10 + 26; // 10 digits + 26 letters

    @Override
    public String generate(String imageUri) {
        String key = imageUri;
        if (Scheme.ofUri(imageUri) == Scheme.FILE) {
            File file = new File(Scheme.FILE.crop(imageUri));
            key = imageUri + "_" + file.lastModified();
        }
        byte[] md5 = getMD5(key.getBytes());
        BigInteger bi = new BigInteger(md5).abs();
        return bi.toString(RADIX);
    }

    private byte[] getMD5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
            digest.update(data);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            L.error(e);
        }
        return hash;
    }
}
