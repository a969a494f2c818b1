/*
 * Stand-in for the KTable cell editor type (de.kupzog.ktable), which no registry serves. The
 * project's table models only name it as the return type of getCellEditor and always return
 * null, so it is an empty type: this stand-in table does no editing.
 */
package de.kupzog.ktable;

/**
 * Marker type for a cell editor. The stand-in table never edits cells.
 */
public interface KTableCellEditor
{
}
