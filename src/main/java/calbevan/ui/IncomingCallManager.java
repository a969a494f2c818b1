/*
 * Holds the shared state for one incoming call: its CallData, start time, ended flag and the shell
 * and panel showing it. startCall resets that state, shows the panel on the UI thread and then
 * starts a RingTimeoutThread with the call; endCall sets the ended flag before hiding the panel.
 * Both UI steps use syncExec, so the caller waits until the display thread has run them.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.CallData;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class IncomingCallManager {
    long startTime;
    Shell shell = null;
    IncomingCallPanel callPanel;
    private static IncomingCallManager instance;
    CallData callData;
    boolean callEnded;

    /**
     * Lazily creates the one instance; synchronized so two threads cannot each build their own.
     */
    public static synchronized IncomingCallManager getInstance() {
        if (instance == null) {
            instance = new IncomingCallManager();
        }
        return instance;
    }

    private IncomingCallManager() {
    }

    private void buildCallLayout() {
        GridData c0 = new GridData();
        c0.horizontalAlignment = GridData.FILL;
        c0.grabExcessHorizontalSpace = true;
        c0.verticalAlignment = GridData.FILL;
        c0.grabExcessVerticalSpace = true;

        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        Display.getDefault().syncExec(new ShowCallPanelTask(this, layout, c0));
    }
    
    public void endCall(){
        callEnded = true;
        Display.getDefault().syncExec(new HideCallPanelTask(this));
    }
    
    public void startCall(CallData data){
        this.startTime = System.currentTimeMillis();
        this.callEnded = false;
        this.callData = data; 
        this.buildCallLayout();
        RingTimeoutThread ct = new RingTimeoutThread(this, data);
        ct.start();
        
    }
}
