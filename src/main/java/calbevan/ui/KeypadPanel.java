/*
 * Builds a three-column telephone keypad of twelve buttons and plays touch tones for them. Every
 * button shares one KeypadButtonListener and one EchoSuppressionFocusListener, each created once.
 * playDtmf turns a pressed button's label into a DTMF code and a sound resource and hands both to
 * a new DtmfTonePlayer thread. When echoEnabled is true, it also appends the key's character to
 * the DialPanel singleton. The panel owns its background Color and frees it when disposed.
 */
package calbevan.ui;

import com.sipresponse.flibblecallmgr.DtmfCode;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;

public class KeypadPanel extends Composite {

    private Button key1 = null;
    private Button key2 = null;
    private Button key3 = null;
    private Button key4 = null;
    private Button key5 = null;
    private Button key6 = null;
    private Button key7 = null;
    private Button key8 = null;
    private Button key9 = null;
    private Button keyStar = null;
    private Button key0 = null;
    private Button keyPound = null;
    /**
     * Package-visible, so code in this package can change it; playDtmf reads it on every key
     * press.
     */
    boolean echoEnabled = false;
    private SelectionAdapter selectionListener;
    private FocusListener focusListener;

    public KeypadPanel(Composite parent, int style) {
        super(parent, style);
        
        initComponents();
    }

    private void initComponents() {

        // Each button gets its own GridData, since SWT layout data objects are not meant to be
        // shared between controls; all twelve fill their cell horizontally and are centered
        // vertically.
        GridData c11 = new GridData();
        c11.horizontalAlignment = GridData.FILL;
        c11.verticalAlignment = GridData.CENTER;
        GridData c25 = new GridData();
        c25.horizontalAlignment = GridData.FILL;
        c25.verticalAlignment = GridData.CENTER;
        GridData c33 = new GridData();
        c33.horizontalAlignment = GridData.FILL;
        c33.verticalAlignment = GridData.CENTER;
        GridData c32 = new GridData();
        c32.horizontalAlignment = GridData.FILL;
        c32.verticalAlignment = GridData.CENTER;
        GridData c31 = new GridData();
        c31.horizontalAlignment = GridData.FILL;
        c31.verticalAlignment = GridData.CENTER;
        GridData c23 = new GridData();
        c23.horizontalAlignment = GridData.FILL;
        c23.verticalAlignment = GridData.CENTER;
        GridData c22 = new GridData();
        c22.horizontalAlignment = GridData.FILL;
        c22.verticalAlignment = GridData.CENTER;
        GridData c21 = new GridData();
        c21.horizontalAlignment = GridData.FILL;
        c21.verticalAlignment = GridData.CENTER;
        GridData c15 = new GridData();
        c15.horizontalAlignment = GridData.FILL;
        c15.verticalAlignment = GridData.CENTER;
        GridData c14 = new GridData();
        c14.horizontalAlignment = GridData.FILL;
        c14.verticalAlignment = GridData.CENTER;
        GridData c13 = new GridData();
        c13.horizontalAlignment = GridData.FILL;
        c13.verticalAlignment = GridData.CENTER;
        GridData c12 = new GridData();
        c12.horizontalAlignment = GridData.FILL;
        c12.verticalAlignment = GridData.CENTER;

        // Creation order fixes each button's cell: GridLayout fills rows left to right, so with
        // three columns the keys land as 1 2 3, 4 5 6, 7 8 9, then * 0 #.
        key1 = new Button(this, SWT.NONE);
        key1.setText("1");
        key1.setLayoutData(c12);
        // Both listeners are created once, after the first button exists, and the same two
        // instances are added to all twelve buttons.
        selectionListener = new KeypadButtonListener(this);
        focusListener = new EchoSuppressionFocusListener(this);        
        key1.addFocusListener(focusListener);
        key1.addSelectionListener(selectionListener);
        key2 = new Button(this, SWT.NONE);
        // Every label starts with its key character; playDtmf reads only that first character, so
        // the letters after it are for display.
        key2.setText("2 abc");
        key2.setLayoutData(c22);
        key2.addFocusListener(focusListener);
        key2.addSelectionListener(selectionListener);
        key3 = new Button(this, SWT.NONE);
        key3.setText("3 def");
        key3.setLayoutData(c32);
        key3.addFocusListener(focusListener);
        key3.addSelectionListener(selectionListener);
        key4 = new Button(this, SWT.NONE);
        key4.setText("4 ghi");
        key4.setLayoutData(c13);
        key4.addFocusListener(focusListener);
        key4.addSelectionListener(selectionListener);
        key5 = new Button(this, SWT.NONE);
        key5.setText("5 jkl");
        key5.setLayoutData(c23);
        key5.addFocusListener(focusListener);
        key5.addSelectionListener(selectionListener);
        key6 = new Button(this, SWT.NONE);
        key6.setText("6 mno");
        key6.setLayoutData(c33);
        key6.addFocusListener(focusListener);
        key6.addSelectionListener(selectionListener);
        key7 = new Button(this, SWT.NONE);
        key7.setText("7 pqrs");
        key7.setLayoutData(c14);
        key7.addFocusListener(focusListener);
        key7.addSelectionListener(selectionListener);
        key8 = new Button(this, SWT.NONE);
        key8.setText("8 tuv");
        key8.setLayoutData(c25);
        key8.addFocusListener(focusListener);
        key8.addSelectionListener(selectionListener);
        key9 = new Button(this, SWT.NONE);
        key9.setText("9 wxyz");
        key9.setLayoutData(c31);
        key9.addFocusListener(focusListener);
        key9.addSelectionListener(selectionListener);
        keyStar = new Button(this, SWT.NONE);
        keyStar.setText("*");
        keyStar.setLayoutData(c15);
        keyStar.addFocusListener(focusListener);
        keyStar.addSelectionListener(selectionListener);
        key0 = new Button(this, SWT.NONE);
        key0.setText("0");
        key0.setLayoutData(c21);
        key0.addFocusListener(focusListener);
        key0.addSelectionListener(selectionListener);
        keyPound = new Button(this, SWT.NONE);
        keyPound.setText("#");
        keyPound.setLayoutData(c11);
        keyPound.addFocusListener(focusListener);
        keyPound.addSelectionListener(selectionListener);
        // One-pixel spacing and margins with equal-width columns keep the keys in a uniform grid.
        GridLayout keyLayout = new GridLayout();
        keyLayout.horizontalSpacing = 1;
        keyLayout.verticalSpacing = 1;
        keyLayout.marginWidth = 1;
        keyLayout.marginHeight = 1;
        keyLayout.makeColumnsEqualWidth = true;
        keyLayout.numColumns = 3;
        this.setLayout(keyLayout);
        // This is the initial size only; a parent layout may resize the panel.
        this.setSize(new Point(142, 97));
        // An SWT Color holds a native resource, so the dispose listener added below frees it when
        // the panel is disposed.
        Color background = new Color(Display.getCurrent(), 202, 235, 180);
        this.setBackground(background);
        this.addDisposeListener(e -> background.dispose());
    }

    /**
     * Synchronized, so overlapping calls on the same panel run one at a time; the widget must be a
     * Button, or the cast throws ClassCastException.
     */
    final synchronized void playDtmf(Widget widget) {
        Button b = (Button) widget;
        DtmfCode code;
        String tone = "";
        // DTMF_0 and an empty tone path remain if the first character matches no case; every label
        // set in initComponents starts with a matched character.
        code = DtmfCode.DTMF_0;

        // Only the first label character counts, e.g. "5 jkl" gives '5', which selects DTMF_5 and
        // /res/5.au.
        char c = b.getText().charAt(0);
        switch (c) {
            case '1':
                code = DtmfCode.DTMF_1;
                tone = "/res/1.au";
                break;
            case '2':
                code = DtmfCode.DTMF_2;
                tone = "/res/2.au";
                break;
            case '3':
                code = DtmfCode.DTMF_3;
                tone = "/res/3.au";
                break;
            case '4':
                code = DtmfCode.DTMF_4;
                tone = "/res/4.au";
                break;
            case '5':
                code = DtmfCode.DTMF_5;
                tone = "/res/5.au";
                break;
            case '6':
                code = DtmfCode.DTMF_6;
                tone = "/res/6.au";
                break;
            case '7':
                code = DtmfCode.DTMF_7;
                tone = "/res/7.au";
                break;
            case '8':
                code = DtmfCode.DTMF_8;
                tone = "/res/8.au";
                break;
            case '9':
                code = DtmfCode.DTMF_9;
                tone = "/res/9.au";
                break;
            case '0':
                code = DtmfCode.DTMF_0;
                tone = "/res/0.au";
                break;
            case '*':
                code = DtmfCode.DTMF_STAR;
                tone = "/res/star.au";
                break;
            case '#':
                code = DtmfCode.DTMF_POUND;
                tone = "/res/pound.au";
                break;
        }
        
        // The tone is looked up inside the "CalbeVan" bundle. toFileURL then turns it into a
        // local file URL the player can open.
        Path path = new Path(tone);
        URL pathURL = FileLocator.find(Platform.getBundle("CalbeVan"), path, null);        
        
        // If the conversion throws, the trace is printed and pathURL keeps the value returned by
        // find.
        try{//convert the file URL to a local path.
        pathURL = FileLocator.toFileURL(pathURL);
        }catch(Exception e){e.printStackTrace();}
        
        
        // The tone plays on its own thread started here, so this method returns without waiting
        // for playback; the player also receives this panel and the DTMF code.
        DtmfTonePlayer ttp = new DtmfTonePlayer(this, pathURL, code);
        ttp.start();
        
        // The single character c is echoed, e.g. '*' or '#', not the full label text.
        if(echoEnabled){
            DialPanel p = DialPanel.getInstance();
            p.appendChar(c);
        }
        
    } 
        
}
