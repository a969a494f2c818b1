/*
 * Holds a level computed off the UI thread and, when run, puts it on the owner's level bar,
 * discarding any exception.
 */
package calbevan.ui;

final class SetLevelRunnable implements Runnable {
	final MicrophoneLevelPanel owner;
	private final int level;


	SetLevelRunnable(MicrophoneLevelPanel microphoneLevelPanel, int level) {
		owner = microphoneLevelPanel;
		this.level = level;
	}

	public void run() {
		try {
			owner.levelBar.setSelection(this.level);

		} catch (Exception e) {
		}
	}
}
