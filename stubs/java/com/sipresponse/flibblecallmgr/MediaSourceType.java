/*
 * Stand-in for the call manager's media source choice, written from the project's callers; the
 * stand-in sends no media, so the value is only kept.
 */
package com.sipresponse.flibblecallmgr;

/**
 * Where the audio sent in a call comes from.
 */
public enum MediaSourceType
{
	MEDIA_SOURCE_MICROPHONE
}
