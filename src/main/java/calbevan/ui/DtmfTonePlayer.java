/*
 * Thread that plays a keypad tone and sends its DTMF code. It stops any local playout, mutes the
 * microphone gain, plays the tone file locally at the stored volume and sends the code to the
 * selected call. After 250 ms it restores the gain.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.DtmfCode;

import calbevan.core.SipPhone;
import calbevan.data.AccountSettings;

import java.net.URL;

/**
 * Thread that causes a DTMF tone to be sent to the far-end and heard locally by
 * the user.
 * 
 */

final class DtmfTonePlayer extends Thread {

	final KeypadPanel owner;

	private final URL url;
	private final DtmfCode dtmfCode;

	DtmfTonePlayer(KeypadPanel keypad, URL url, DtmfCode dtmfCode) {
		super();
		this.owner = keypad;
		this.url = url;
		this.dtmfCode = dtmfCode;
	}

	@Override
	public void run() {

		SipPhone.getInstance().getCallManager().stopLocalPlayoutAll();
		// The current gain is read before muting so that it can be restored at the end of run.
		int gain = VolumePanel.getInstance().getMicrophoneVolume();
		SipPhone.getInstance().getCallManager().setGain(0);
		SipPhone.getInstance().getCallManager().playFileLocally(url, false, AccountSettings.getInstance().getVolume());
		CurrentCallsPanel.getInstance().sendDtmfToSelectedCall(dtmfCode);

		try {
			// An interrupt ends the wait early, and the gain is still restored afterwards.
			Thread.sleep(250);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SipPhone.getInstance().getCallManager().setGain(gain);
	}
}
