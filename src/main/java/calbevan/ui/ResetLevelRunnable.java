/*
 * Sets the owner's level bar to 0, silently ignoring any exception setSelection throws.
 */
package calbevan.ui;

final class ResetLevelRunnable implements Runnable {
	final MicrophoneLevelPanel owner;


	ResetLevelRunnable(MicrophoneLevelPanel microphoneLevelPanel) {
		owner = microphoneLevelPanel;
	}

	public void run() {
		try {
			owner.levelBar.setSelection(0);

		} catch (Exception e) {
		}
	}
}
