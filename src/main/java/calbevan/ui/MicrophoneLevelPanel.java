package calbevan.ui;

import com.sipresponse.flibblecallmgr.internal.media.RtpHelper;
import com.sipresponse.flibblecallmgr.plugin.jmf.MicrophoneListener;
import com.sipresponse.flibblecallmgr.plugin.jmf.MicrophoneThread;

import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;

/**
 * A progress bar that indicates microphone input level. It is updated from
 * the microphone thread.
 * 
 * 
 */
public class MicrophoneLevelPanel extends Composite implements MicrophoneListener {
	private org.eclipse.swt.widgets.Label titleLabel = null;
	ProgressBar levelBar = null;
	private boolean suppressing;
	private Color backgroundColor;
	Button echoButton;
	private static MicrophoneLevelPanel instance;
	/**
	 * @return The singleton instance.
	 */
	public static MicrophoneLevelPanel getInstance(){
		return instance;
	}

	/**
	 * Creates the panel and registers it with the microphone thread.
	 * 
	 * @param parent
	 *        The parent widget
	 * @param style
	 *        The style bits
	 * @param color
	 *        The background color.
	 */
	public MicrophoneLevelPanel(Composite parent, int style, Color color) {
		super(parent, style);
		// The singleton is the most recently built panel; getInstance() returns null before any is
		// built.
		instance = this;
		this.backgroundColor = color;
		this.setBackground(color);
		this.createControls();
		// Registers last, so microphone callbacks never see the controls unbuilt.
		MicrophoneThread.getInstance().addListener(this);
	}
	
	/**
	 * Return the state of the echo suppression button.
	 * 
	 * @return boolean
	 */
	public boolean isEchoSuppressionEnabled() {
		return echoButton.getSelection();
	}

	/**
	 * Creates the level bar and the echo suppression button.
	 */
	private void createControls() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;
		levelBar = new ProgressBar(this, SWT.NONE);
		levelBar.setBackground(backgroundColor);
		this.echoButton = new Button(this, SWT.TOGGLE);
		this.echoButton.setToolTipText("Enable echo suppression if you are using speakers.\n  Echo suppression should not be enabled when a headset is in use.");
		this.echoButton.setImage(Activator.loadImage("/icons/echosuppression.png"));
		this.echoButton.setLayoutData(gridData);
		this.setLayout(gridLayout2);
		this.setSize(new org.eclipse.swt.graphics.Point(300, 200));
		this.echoButton.addSelectionListener(new EchoSuppressionListener(this));
	}

	public void onRingCount(int numberRings) {
		
	}
	
	public long sampleCount = 0;
	public void onMicrophoneRead(byte[] packet){
		//calculate max amplitude.  Normalize 0-max to 0-100.
		sampleCount ++;
		// Only every third packet updates the meter, cutting UI-thread traffic.
		if(sampleCount % 3 !=0){
			return;
		}

		int max = 0;

		// Amplitude is measured on macOS or while an audio device is open; otherwise the bar
		// resets to zero.
		if(System.getProperty("os.name").toUpperCase().indexOf("MAC") > -1 || CurrentCallsPanel.getInstance().getCallCount() > 0){


			// Samples are 16-bit big-endian pairs; an odd packet length would read past the last
			// byte.
			for(int i =0; i<packet.length;i=i+2){
				
			max = Math.max(max, Math.abs(RtpHelper.bigEndianBytesToShort(packet, i)));
			}
			
			// Integer division by 327 maps 0..32767 onto 0..100, then a square-root curve rounds.
			// Example: max 8175 gives 25, and sqrt(25)/10*100 = 50.
			int level = (int) (100 * Math.pow(max/327, 0.5) / Math.pow(100, 0.5) + .5);
			if (Display.getDefault() != null) {
				// syncExec blocks the microphone thread until the bar is updated.
				Display.getDefault().syncExec(new SetLevelRunnable(this, level));
			}
			
	
		}else{
			if (Display.getDefault() != null) {
				Display.getDefault().syncExec(new ResetLevelRunnable(this));
			}
			
			
			
		}
		
	}

}
