/*
 * Builds a two-column grid of labels and scales for speaker volume and microphone gain, starting
 * from the values in AccountSettings. The speaker scale's listener keeps the package-visible
 * speakerVolume field current. save copies speakerVolume and microphoneVolume back into
 * AccountSettings and saves them. The constructor stores each new panel in a static field that
 * getInstance returns, so getInstance gives null until one exists.
 */
package calbevan.ui;

import calbevan.data.AccountSettings;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;

/**
 * 
 * Class to display the gain and volume controls.
 *
 */
public class VolumePanel extends Composite {

	private Label speakerLabel = null;
	private Label microphoneLabel = null;
	Scale speakerScale = null;
	Scale microphoneScale = null;
	private Color background = null;
    int microphoneVolume;
    int speakerVolume;
    private static VolumePanel instance;

	public VolumePanel(Composite parent, int style) {
		super(parent, style);
		// The last panel constructed wins, and getInstance returns it even before buildControls
		// has run.
		instance = this;
		buildControls();
	}
	
	public static synchronized VolumePanel getInstance() {
		return instance;
	}
	
	private void buildControls() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.verticalAlignment = GridData.CENTER;

		// Color is a native SWT resource, so the dispose listener on the next line frees it along
		// with the panel.
		this.background = new Color(Display.getCurrent(), 242, 255, 220);
		addDisposeListener(e -> background.dispose());
		
		GridData gridDataU2 = new GridData();
		gridDataU2.grabExcessHorizontalSpace = true;
		gridDataU2.verticalAlignment = GridData.CENTER;
		gridDataU2.horizontalAlignment = GridData.FILL;
		
		GridData gridDataU = new GridData();
		gridDataU.horizontalAlignment = GridData.FILL;
		gridDataU.grabExcessHorizontalSpace = true;
		gridDataU.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayoutU = new GridLayout();
		// GridLayout fills cells in creation order, so the two labels form the first row and the
		// two scales the second.
		gridLayoutU.numColumns = 2;
		
		speakerLabel = new Label(this, SWT.NONE);
		speakerLabel.setText("Speakers");
		speakerLabel.setLayoutData(gridData1);
		speakerLabel.setBackground(this.background);
		microphoneLabel = new Label(this, SWT.NONE);
		microphoneLabel.setText("Microphone");
		microphoneLabel.setLayoutData(gridData);
		microphoneLabel.setBackground(this.background);
		speakerScale = new Scale(this, SWT.NONE);
		speakerScale.setLayoutData(gridDataU);
		speakerScale.setBackground(this.background);
		speakerScale.addSelectionListener(new SpeakerVolumeListener(this));
		// The selection is set after the listener is attached, but SWT's setSelection fires no
		// selection event, so nothing is written back to the settings here.
		speakerVolume = AccountSettings.getInstance().getVolume();
		speakerScale.setSelection(speakerVolume);
		microphoneScale = new Scale(this, SWT.NONE);
		// The font is created for this scale alone and freed by the dispose listener below, since
		// SWT fonts are native resources.
		microphoneScale.setFont(new Font(Display.getDefault(), "Segoe UI", 9, SWT.NORMAL));
		microphoneScale.addDisposeListener(e -> microphoneScale.getFont().dispose());
		microphoneScale.setLayoutData(gridDataU2);
		microphoneScale.setBackground(this.background);
		microphoneScale.addSelectionListener(new GainListener(this));
		microphoneVolume = AccountSettings.getInstance().getGain();
		microphoneScale.setSelection(microphoneVolume);
		this.setLayout(gridLayoutU);
		this.setSize(new Point(434, 81));

	}
	
	/**
	 * @return the microphoneVolume
	 */
	public int getMicrophoneVolume() {
		return microphoneVolume;
	}

	/**
	 * @return the speakerVolume
	 */
	public int getSpeakerVolume() {
		return speakerVolume;
	}
	
	/**
	 * Stores the current gain and volume in the account settings and saves them
	 */
	public void save() {
		// Both values go into AccountSettings before a single save, so one call stores gain and
		// volume together.
		AccountSettings.getInstance().setGain(this.getMicrophoneVolume());
		AccountSettings.getInstance().setVolume(this.getSpeakerVolume());
		AccountSettings.getInstance().save();
	}

}
