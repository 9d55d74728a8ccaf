/*
 * Empty placeholder class with no fields or methods.
 */
package net.zenvotro.component.libadapter.winresource;

public class WinResourceHelper {
}
