/*
 * Stand-in for the call manager's microphone reader, written from the project's callers. The
 * stand-in opens no sound device, so its listeners are only kept and never called.
 */
package com.sipresponse.flibblecallmgr.plugin.jmf;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one microphone reader.
 */
public class MicrophoneThread
{
	private static MicrophoneThread instance;
	private final List<MicrophoneListener> listeners = new CopyOnWriteArrayList<MicrophoneListener>();

	public static synchronized MicrophoneThread getInstance()
	{
		if (instance == null)
			instance = new MicrophoneThread();
		return instance;
	}

	public void addListener(MicrophoneListener listener)
	{
		listeners.add(listener);
	}
}
