/*
 * Declares an empty class with no fields or methods.
 */
package calbevan.listeners;

public class NullRule {
}
