/*
 * Hosts the current-calls area: a dial bar, a KTable of active calls backed by
 * CurrentCallsTableModel, a keypad, a volume panel and a microphone-level panel. Row additions and
 * removals are serialized on lock and run synchronously on the UI thread. Hang-up, hold, volume
 * and DTMF actions go to the SIP call manager for the only call when just one exists, otherwise
 * for the selected one. Table rows count from 1, so the model position is selectedIndex - 1. A
 * RedrawPoller thread starts at build time; stop clears running and interrupts it, while dispose
 * only clears running.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.CallData;
import com.sipresponse.flibblecallmgr.DtmfCode;
import com.sipresponse.flibblecallmgr.Event;
import com.sipresponse.flibblecallmgr.EventCode;
import com.sipresponse.flibblecallmgr.EventType;
import com.sipresponse.flibblecallmgr.FlibbleListener;

import de.kupzog.ktable.KTable;

import calbevan.data.AccountSettings;
import calbevan.eclipse.ApplicationActionBarAdvisor;
import calbevan.core.SipPhone;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 *
 * Class that builds the table of call details
 *
 */
public class CurrentCallsPanel extends Composite implements FlibbleListener {

	public final static int FILL_STYLE = 0x04;
	private DialPanel callBar = null;
	/**
	 * Latest constructed panel; null until one exists.
	 */
	private static CurrentCallsPanel instance = null;
	KTable table = null;
	private Thread updateThread;
	CurrentCallsTableModel callTableModel = null;
	boolean running = true;
	/**
	 * Table row of the selected call, counting from 1; -1 until a call is selected.
	 */
	int selectedIndex = -1;
	/**
	 * Serializes addCallRow and removeCallRow, so one row change finishes before the next starts.
	 */
	Object lock = new Object();
	private Composite keypadPanel = null;
	private Composite tablePanel = null;
	private Color background = null;
	/**
	 * Call selected before the current one; CallRowRemover reselects it when the selected call is
	 * removed.
	 */
	CallData previousCall = null;
	private VolumePanel volumePanel = null;
	private MicrophoneLevelPanel microphonePanel = null;
	
	public static synchronized CurrentCallsPanel getInstance() {
		return instance;
	}

	/**
	 * Registers the shared instance and creates the background color, disposed with the panel,
	 * before building the children that use it.
	 */
	public CurrentCallsPanel(Composite parent, int style) {
		super(parent, style);
		instance = this;
		background = new Color(Display.getCurrent(), 242, 255, 220);
		addDisposeListener(e -> background.dispose());

		buildLayout();
	}

	/**
	 * Requires buildLayout to have started the poller thread.
	 */
	public void stop() {
		running = false;
		updateThread.interrupt();
	}

	/**
	 * Order matters: the dial bar is created first so it is the first child, then the layout is
	 * swapped for a zero-margin one, then the table panel and the model are built, and the poller
	 * starts last.
	 */
	private void buildLayout() {
		GridLayout gridLayout5 = new GridLayout();

		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.horizontalSpan = 2;
		gridData5.verticalAlignment = GridData.FILL;

		GridLayout gridLayout6 = new GridLayout();

		gridLayout6.numColumns = 2;
		this.setLayout(gridLayout6);
		buildCallBar();

		this.setLayout(gridLayout5);
		this.setBackground(background);
		this.setSize(new Point(669, 193));

		buildPanels();

		buildTable();

		// Started after buildTable, so the table already has its model when the poller first runs.
		updateThread = new RedrawPoller(this);
		updateThread.start();
	}

	private void buildCallBar() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridLayout gridLayoutDial = new GridLayout();
		gridLayoutDial.numColumns = 6;

		callBar = new DialPanel(this, SWT.NONE);
		callBar.setLayout(gridLayoutDial);
		callBar.setLayoutData(gridData3);
	}

	/**
	 * Blocks until the UI thread adds the row, then disables the settings action; CallRowRemover
	 * re-enables it when the last call goes.
	 */
	public void addCallRow(String callHandle) {
		synchronized (lock) {
			Display.getDefault().syncExec(new CallRowAdder(this, callHandle));
		}
		ApplicationActionBarAdvisor.settingsAction.setEnabled(false);
	}

	/**
	 * Blocks until the UI thread has removed the row and repaired the selection.
	 */
	public void removeCallRow(String callHandle, boolean keep) {
		synchronized (lock) {
			Display.getDefault().syncExec(new CallRowRemover(this, callHandle));
		}

	}

	/**
	 * Every event leaves the panel unchanged and gets false back.
	 */
	public boolean onEvent(Event event) {
		if (event.getEventType() == EventType.CALL) {
			EventCode code = event.getEventCode();
			if (code == EventCode.CALL_CONNECTED) {
				// nothing to do when a call connects
			}
		}
		return false;
	}

	/**
	 * The KTable itself is created in buildPanels, which must run first.
	 */
	private void buildTable() {
		callTableModel = new CurrentCallsTableModel();
		table.setModel(callTableModel);
		table.addCellSelectionListener(new KTableCellListener(this));
		table.addCellResizeListener(callTableModel);

	}

	/**
	 * Clears running without interrupting the poller, unlike stop.
	 */
	@Override
	public void dispose() {
		this.running = false;
		super.dispose();
	}

	/**
	 * With one call, ends it whatever the selection; with several, ends the selected one, for
	 * example row 2 ends model call 1; with none, does nothing.
	 */
	public void hangUpSelected() {
		int numlines = this.callTableModel.getCallCount();
		if (numlines > 0) {
			if (numlines == 1) {
				//only one line, so assume it is the selected one
				CallData call = this.callTableModel.getCall(0);
				SipPhone.getInstance().getCallManager().endCall(call.getCallHandle());
			}
			else {
				CallData call = this.callTableModel.getCall(selectedIndex-1); //row numbers start at 1
				SipPhone.getInstance().getCallManager().endCall(call.getCallHandle());
			}
		}
	}
	
	/**
	 * Ends calls by index, up to the count read before the loop.
	 */
	public void hangUpAll() {
		int numlines = this.callTableModel.getCallCount();
		if (numlines > 0) {			
			for (int index = 0; index < numlines; index++) {
				CallData call = this.callTableModel.getCall(index);
				SipPhone.getInstance().getCallManager().endCall(call.getCallHandle());
			}
		}
	}

	/**
	 * Sets the general volume first, then the per-call volume for the single call or the selected
	 * one.
	 */
	public void setSelectedCallVolume(int volume) {
		int numlines = this.callTableModel.getCallCount();
		SipPhone.getInstance().getCallManager().setVolume(volume);

		if (numlines > 0) {
			if (numlines == 1) {
				//only one line, so assume it is the selected one
				CallData call = this.callTableModel.getCall(0);
				SipPhone.getInstance().getCallManager().setCallVolume(call.getCallHandle(), volume);
			}
			else {
				CallData call = this.callTableModel.getCall(selectedIndex-1); //row numbers start at 1
				SipPhone.getInstance().getCallManager().setCallVolume(call.getCallHandle(), volume);
			}
		}
		else {
			SipPhone.getInstance().getCallManager().setVolume(volume);
		}

	}
	

	/**
	 * Sends the code's byte value to the single call or to the selected call.
	 */
	public void sendDtmfToSelectedCall(DtmfCode code) {
		int numlines = this.callTableModel.getCallCount();
		if (numlines > 0) {
			if (numlines == 1) {
				//only one line, so assume it is the selected one
				CallData call = this.callTableModel.getCall(0);
				SipPhone.getInstance().getCallManager().sendDtmf(call.getCallHandle(), code.getByte());
			}
			else {
				CallData call = this.callTableModel.getCall(selectedIndex-1); //row numbers start at 1
				SipPhone.getInstance().getCallManager().sendDtmf(call.getCallHandle(), code.getByte());
			}
		}
	}

	/**
	 * Holds or resumes the single call or the selected one, passing the configured volume.
	 */
	public void holdSelectedCall(boolean hold) {
		int numlines = this.callTableModel.getCallCount();
		if (numlines > 0) {
			if (numlines == 1) {
				//only one line, so assume it is the selected one
				CallData call = this.callTableModel.getCall(0);
				SipPhone.getInstance().getCallManager().holdCall(call.getCallHandle(), hold, AccountSettings.getInstance().getVolume());
			}
			else {
				CallData call = this.callTableModel.getCall(selectedIndex-1); //row numbers start at 1
				SipPhone.getInstance().getCallManager().holdCall(call.getCallHandle(), hold, AccountSettings.getInstance().getVolume());
			}
		}
	}

	/**
	 * Selecting a different row holds the previously selected call unless the dial panel is
	 * dialing, records it as previousCall, then resumes the new call if its status shows it
	 * holding the remote party. For example, switching from row 1 to row 2 holds model call 0 and
	 * may resume model call 1.
	 */
	final void selectCall(int index) {
		if (selectedIndex > -1) {
			if (selectedIndex != index) {
				CallData call = callTableModel.getCall(selectedIndex-1);
				if (call != null) {
					if (!DialPanel.getInstance().isDialing()) {
						SipPhone.getInstance().getCallManager().holdCall(call.getCallHandle(), true, AccountSettings.getInstance().getVolume());
					}
				}
			}
		}
		previousCall = callTableModel.getCall(selectedIndex-1);
		selectedIndex = index;
		CallData call = callTableModel.getCall(selectedIndex-1);
	    if (call.getCallStatus().getEventCode() == EventCode.CALL_HOLDING_REMOTE_PARTY) {
	    	SipPhone.getInstance().getCallManager().holdCall(call.getCallHandle(), false, AccountSettings.getInstance().getVolume());
	    }
	}


	/**
	 * The keypad goes into the table panel next to the table and shares its background.
	 */
	private void buildButtonBar() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.CENTER;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.grabExcessVerticalSpace = false;
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 2;
		keypadPanel = new KeypadPanel(tablePanel, SWT.NONE);
		keypadPanel.setBackground(background);
		keypadPanel.setLayout(gridLayout3);
		keypadPanel.setLayoutData(gridData6);
	}

	/**
	 * Builds the bordered table panel holding the table, keypad, volume panel and microphone-level
	 * panel in two columns.
	 */
	private void buildPanels() {
		GridLayout gridLayout5 = new GridLayout();

		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;

		GridLayout tablePanelLayout = new GridLayout();

		tablePanelLayout.numColumns = 2;
		tablePanelLayout.verticalSpacing = 0;
		tablePanelLayout.marginWidth = 0;
		tablePanelLayout.marginHeight = 0;
		tablePanelLayout.horizontalSpacing = 0;

		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;

		tablePanel = new Composite(this, SWT.BORDER);
		tablePanel.setBackground(background);

		table = new KTable(tablePanel, 133120);
		table.setLayoutData(gridData3);
		table.setLayout(gridLayout5);

		// Build the button bar before setting to the layout data
		buildButtonBar();

		tablePanel.setLayoutData(gridData1);

		buildVolumePanel();

		tablePanel.setLayout(tablePanelLayout);
		buildExtraPanel();


	}

	
	public int getCallCount() {
		return this.callTableModel.getCallCount();
	}

	/**
	 * Holds every call in the model; does nothing when getCalls returns null.
	 */
	public void holdAllCalls() {
		Vector calls = this.callTableModel.getCalls();
		if (calls != null) {
			for(Iterator calliter = calls.iterator(); calliter.hasNext();) {
				CallData callData = (CallData)calliter.next();
				SipPhone.getInstance().getCallManager().holdCall(callData.getCallHandle(), true, AccountSettings.getInstance().getVolume());
			}
		}
	}
	
	/**
	 * Holds all calls, waits five seconds, then asks the call manager to join them; the calling
	 * thread blocks for the whole wait, and an interrupt only cuts the wait short.
	 */
	public void joinAllCalls() {
		holdAllCalls();
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Vector calls = this.callTableModel.getCalls();
		if (calls != null) {
			SipPhone.getInstance().getCallManager().joinCalls(calls);		
		}
	}
	
	/**
	 * The volume panel fills its cell's width in the table panel.
	 */
	private void buildVolumePanel() {

		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout33 = new GridLayout();
		gridLayout33.numColumns = 2;
		gridLayout33.marginWidth = 0;
		gridLayout33.marginHeight = 0;
		gridLayout33.verticalSpacing = 0;
		gridLayout33.horizontalSpacing = 5;

		volumePanel = new VolumePanel(tablePanel, SWT.NONE);
		volumePanel.setLayout(gridLayout33);
		volumePanel.setLayoutData(gridData7);
		volumePanel.setBackground(background);
	}


	/**
	 * The microphone panel receives the shared background color through its constructor.
	 */
	private void buildExtraPanel() {
		microphonePanel = new MicrophoneLevelPanel(tablePanel, SWT.NONE, background);
	}
}
