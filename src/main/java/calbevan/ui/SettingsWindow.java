/*
 * Holds a single settings window that, when opened, creates a bordered, titled, application-modal
 * shell containing a ProviderPanel. Opening runs the SWT event loop until some shell is active,
 * then places the new shell 50 pixels below that shell's top-left corner. Closing is routed
 * through ExitAfterCheckRunnable on the UI thread.
 */
package calbevan.ui;

import calbevan.eclipse.Activator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class SettingsWindow {
    Shell shell = null;
    ProviderPanel settingsForm;
    private static SettingsWindow instance;
    boolean finished = false;
    boolean modal = false;
    
    /**
     * Lazily creates the one instance; synchronized so two threads calling it at once cannot each
     * create their own.
     */
    public static synchronized SettingsWindow getInstance() {
        if (instance == null) {
            instance = new SettingsWindow();
        }
        return instance;
    }
    
    private SettingsWindow() {
    }
    
    private void openShell(boolean modal) {
        
        this.modal = modal;
        GridData formData = new GridData();
        formData.horizontalAlignment = GridData.FILL;
        formData.grabExcessHorizontalSpace = true;
        formData.grabExcessVerticalSpace = true;
        formData.verticalAlignment = GridData.FILL;
        
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        
        shell = new Shell(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
        shell.setImage(Activator.loadImage("/icons/commit.png"));
        
        shell.setLayout(new GridLayout());
        shell.setText("VoxCenter Office Pro Settings");
        shell.setLayout(layout);
        shell.setSize(new Point(1000, 420));
        Display display = Display.getDefault();        
        
        // Wait until a display with an active shell is available to position against, running
        // the event loop meanwhile so that the program's windows can become active.
        while(display ==null||display.getActiveShell() == null){
            // readAndDispatch returns false when no event is queued, so the thread sleeps until
            // the next event instead of spinning.
            if(!display.readAndDispatch()) display.sleep();
            display = Display.getCurrent();
        }
        
        Point p = display.getActiveShell().getLocation();        
        // Example: an active shell at (200, 100) puts the settings shell at (200, 150).
        p.y += 50;
        shell.setLocation(p); 
        
        // The form is added before open, so the shell first appears with its contents filling the
        // single column.
        settingsForm = new ProviderPanel(shell, SWT.NONE);
        settingsForm.setLayoutData(formData);
        shell.open();  
        
        
    }
    
    public void disposeShell() {        
        // syncExec runs the runnable on the UI thread and blocks the caller until it finishes, so
        // this can be called from any thread.
        Display.getDefault().syncExec(new ExitAfterCheckRunnable(this));
    }
    
    public void showSettings(boolean modal) {
        openShell(modal);
    }
    
    public boolean isFinished(){
        return finished;
    }
}
