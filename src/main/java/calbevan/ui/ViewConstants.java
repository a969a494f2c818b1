/*
 * Declares an empty public class that holds no constants or members.
 */
package calbevan.ui;

public class ViewConstants {
}
