/*
 * An empty public class with no members beyond the implicit default constructor.
 */
package calbevan.ui;

public class BlankPanel {
}
