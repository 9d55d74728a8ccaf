/*
 * Declares an empty class with no fields, constructors or methods.
 */
package fenvitra.net.zenvotro.wincrm.frame.fragment;

public class TabArgumentImpl
{
}
