/*
 * Three phone-number kinds that ContactsView switches on when saving or dialing.
 */
package calbevan.ui;

public enum PhoneNumberType {HOME,CELL,OFFICE};
