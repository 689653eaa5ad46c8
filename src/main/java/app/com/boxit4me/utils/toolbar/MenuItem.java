/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package app.com.boxit4me.utils.toolbar;

public class MenuItem {

}
