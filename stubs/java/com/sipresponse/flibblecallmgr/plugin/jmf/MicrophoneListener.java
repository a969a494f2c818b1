/*
 * Stand-in for the call manager's microphone listener, written from the project's callers.
 */
package com.sipresponse.flibblecallmgr.plugin.jmf;

/**
 * Is handed each block of samples read from the microphone.
 */
public interface MicrophoneListener
{
	/**
	 * @param packet 16-bit big-endian samples
	 */
	void onMicrophoneRead(byte[] packet);
}
