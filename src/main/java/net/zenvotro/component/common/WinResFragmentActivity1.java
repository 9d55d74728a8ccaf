/*
 * Subclass adding nothing to WinResFragmentActivity; behaves identically.
 */
package net.zenvotro.component.common;

public class WinResFragmentActivity1 extends WinResFragmentActivity {
}
