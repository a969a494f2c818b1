/*
 * Switches echo suppression on the call manager to match the echo button's selected state, and
 * swaps the button icon to show it.
 */
package calbevan.ui;

import calbevan.core.SipPhone;
import calbevan.eclipse.Activator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
* Turns echo suppression on or off when the echo button is toggled.
*/
final class EchoSuppressionListener extends SelectionAdapter {
	
	/**
	 * Access to owning panel.
	 */
	final MicrophoneLevelPanel 	panel;

 EchoSuppressionListener(MicrophoneLevelPanel panel) {
		super();
		
		this.panel = panel;
	}

		public void widgetSelected(SelectionEvent e) {
			
			if (panel.echoButton.getSelection()) {
				
				// The pressed state turns suppression on with 0.9 as the second argument; the same
				// value is passed when turning it off.
				SipPhone.getInstance().getCallManager().enableEchoSuppression(true, 0.9f);
				panel.echoButton.setImage(Activator.loadImage("/icons/echosuppression-down.png"));
			}
			else {
				
				SipPhone.getInstance().getCallManager().enableEchoSuppression(false, 0.9f);
				panel.echoButton.setImage(Activator.loadImage("/icons/echosuppression.png"));
			}

		}
	}
