/*
 * Declares an empty class with no fields and no methods of its own.
 */
package net.zenvotro.component.manager;

public class BaseManager {

}
