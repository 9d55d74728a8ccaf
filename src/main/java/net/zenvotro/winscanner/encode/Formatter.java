package net.zenvotro.winscanner.encode;

/**
 * Interface for formatting a CharSequence.
 */
interface Formatter {
    /**
     * Takes the text and a start index and returns the formatted sequence.
     */
    CharSequence format(CharSequence source, int start);
}
