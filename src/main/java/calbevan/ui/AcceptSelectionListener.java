/*
 * Answers the incoming call shown by the owning panel when accept is selected, taking audio from
 * the microphone at the stored volume and gain. It then applies the microphone panel's echo
 * suppression choice, closes incoming-call handling and detaches the panel's listener.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.MediaSourceType;

import calbevan.data.AccountSettings;
import calbevan.core.SipPhone;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class AcceptSelectionListener extends SelectionAdapter {
	final IncomingCallPanel owner;

	AcceptSelectionListener(IncomingCallPanel owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		SipPhone.getInstance()
				.getCallManager()
				.answerCall(
						this.owner.callData.getCallHandle(),
						MediaSourceType.MEDIA_SOURCE_MICROPHONE,
						null,
						false,
						AccountSettings.getInstance().getVolume(),
						AccountSettings.getInstance().getGain());

		SipPhone.getInstance()
				.getCallManager()
				.enableEchoSuppression(
						MicrophoneLevelPanel.getInstance()
								.isEchoSuppressionEnabled(), 0.9F);

		// The listener is removed only after the call is answered and configured, so the panel
		// stops getting call manager events last.
		IncomingCallManager.getInstance().endCall();
		SipPhone.getInstance().getCallManager().removeListener(this.owner.self);
	}
}
