/*
 * Stand-in for the call manager's signal helper, written from the project's callers: the project
 * only creates one and never uses it.
 */
package com.sipresponse.flibblecallmgr.internal.util;

/**
 * Held by the project, never used.
 */
public class Signal
{
}
