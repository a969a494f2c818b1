/*
 * Declares a public class with no fields or methods.
 */
package calbevan.eclipse;

public class RegisterAction
{
}
