/*
 * Waits out the ringing of an incoming call. If the handler's callEnded flag is still false
 * afterwards, it creates a call record and refuses the call with 486 Busy Here, then ends it and
 * detaches the call panel.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.CallData;

import calbevan.data.AccountSettings;
import calbevan.core.SipPhone;

final class RingTimeoutThread extends Thread {

	final IncomingCallManager handler;
	private final CallData callData;

	RingTimeoutThread(final IncomingCallManager handler, final CallData callData) {
		this.handler = handler;
		this.callData = callData;
	}

	public void run() {

		// wait until the call ends or the maximum ring time has passed
		while (!handler.callEnded
				&& (System.currentTimeMillis() - handler.startTime) < (AccountSettings.getInstance()
						.getMaxRingTime() * 1000)) {
			try {
				// With a maximum ring time of 30, the limit is 30000 ms, tested after each
				// one-second sleep.
				Thread.sleep (1000);
			} catch (final InterruptedException ex) {
			}
		}

		if (!handler.callEnded) {

			CallHistoryPanel.getInstance().createCallRecord(callData.getCallHandle(), true);
			
			// 486: Busy Here
			SipPhone.getInstance().getCallManager().acceptCall(callData.getCallHandle(), 486);
			SipPhone.getInstance().getCallManager().endCall(callData.getCallHandle());	
			SipPhone.getInstance().getCallManager().stopLocalPlayoutAll();
			handler.endCall();
			SipPhone.getInstance().getCallManager().removeListener(handler.callPanel);
		}

	}

}
