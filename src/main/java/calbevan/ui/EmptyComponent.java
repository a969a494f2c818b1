/*
 * Declares a public class with no fields, constructors or methods.
 */
package calbevan.ui;

public class EmptyComponent {

}
