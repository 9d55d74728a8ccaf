package net.zenvotro.imageloader.cache.disc.naming;

/**
 * Names the disk cache file of an image URI.
 */
public interface FileNameGenerator {
    String generate(String imageUri);
}
