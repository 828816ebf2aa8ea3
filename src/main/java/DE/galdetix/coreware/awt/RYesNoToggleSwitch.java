/*
 * Draws a two-state switch as a rounded slider with a round handle, rendering each frame into an
 * offscreen image that is then copied to the screen. The createObj factory wires mouse releases
 * and Space, Up or Down key presses to flip IsOn, repaint and notify item listeners, which are
 * kept in an AWTEventMulticaster chain. Changes made through setSwitchOn or select repaint but
 * notify no listener. Visibility and enablement are copied onto an optional associated component
 * and enclosing container, and the on/off texts are the items that getSelectedObjects and item
 * events report.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.RMsgLog;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ItemSelectable;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.EventListener;

// Toggle switch usable in place of an AWT checkbox.
public class RYesNoToggleSwitch
 extends Component
 implements FocusListener, ItemSelectable
{
    public static final String FVMId = "<$YEncHdrC: 60\\29\\3t7lh1q1r$>";
    public static final Color  DefaultSliderOnColor       = new Color( 0, 125, 255);
    public static final Color  DefaultSliderOffColor      = new Color(200, 200, 200);
    public static final Color  DefaultSliderBorderColor   = new Color(50, 50, 50);
    public static final Color  DefaultHandleOnColor       = Color.WHITE;
    public static final Color  DefaultHandleOffColor      = Color.WHITE;
    public static final Color  DefaultHandleBorderColor   = new Color(50, 50, 50);
    public static final Color  LightGreen                 = new Color(20, 200, 20);
    private boolean IsOn = false;                  // when switch is on (true) or off (false).
    private int Height = 18;                       // in pixels
    private int Width  = 41;                       // in pixels
    private int BorderWidth  = 2;                  // in pixels
    private int SliderBorderHeight = 2;            // in pixels
    private int SliderBorderRadius = 10;           // in pixels
    private int HandleBorderRadius = 10;           // in pixels
    private String SwitchOnText = "On";
    private String SwitchOffText = "Off";

    private Color SliderOnColor = DefaultSliderOnColor;
    private Color SliderOffColor = DefaultSliderOffColor;
    private Color SliderDisabledColor = Color.LIGHT_GRAY;
    private Color SliderBorderColor = DefaultSliderBorderColor;
    private Color SliderBorderDisabledColor = Color.GRAY;
    private Color HandleOnColor = DefaultHandleOnColor;
    private Color HandleOffColor = DefaultHandleOffColor;
    private Color HandleDisabledColor =  Color.LIGHT_GRAY;
    private Color HandleBorderColor = DefaultHandleBorderColor;
    private Color HandleBorderDisabledColor =  Color.GRAY;
    /**
     * Offscreen buffer and its antialiased graphics, created on first paint and recreated whenever
     * the component size differs from the buffer size.
     */
    private BufferedImage BffrdImg;
    private Graphics2D BffrdImgGc;
    private Component ExtOwnedAssocComponent = null;// workaround for component with managed label
    private Container ExtOwnedEnclosingContainer = null;// workaround for component with enclosing container

    /**
     * The new switch is its own focus listener, so gaining or losing focus repaints the focus
     * rectangle. A null KL or null instructor is skipped.
     */
    public static RYesNoToggleSwitch createObj(KeyListener KL, RUiStyleIface instructor)
    {
        final RYesNoToggleSwitch newobj = new RYesNoToggleSwitch();

        newobj.addFocusListener(newobj);
        newobj.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent event)
            {
                if (!newobj.isEnabled()) return;
                // Focus is requested before toggling so that the repaint already shows the focus
                // rectangle around the clicked switch.
                newobj.requestFocus();
                // Toggles the field directly and then calls fireItemChanged, so listeners see the
                // new state; setSwitchOn would not notify them.
                newobj.IsOn = !newobj.IsOn;
                newobj.repaint();
                newobj.fireItemChanged();
            }
        });
        newobj.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent event)
            {
                if (!newobj.isEnabled()) return;
                if ((KeyEvent.VK_SPACE == event.getKeyCode()) ||
                    (KeyEvent.VK_UP    == event.getKeyCode()) ||
                    (KeyEvent.VK_DOWN  == event.getKeyCode()))
                {
                    // Consumed so that other handlers can tell via isConsumed that the key press
                    // was already used to toggle.
                    event.consume();
                    newobj.IsOn = !newobj.IsOn;
                    newobj.repaint();
                    newobj.fireItemChanged();
                }
            }
        });
        // The caller's key listener is added after the built-in one, so it is registered second.
        if (null != KL) newobj.addKeyListener(KL);
        if (null != instructor) instructor.applyStyle(newobj);
        newobj.setCursor(new Cursor(Cursor.HAND_CURSOR));
        newobj.setVisible(true);
        return newobj;
    }

    public static RYesNoToggleSwitch createObj(RUiStyleIface instructor)
    {
        return createObj(null, instructor);
    }

    /**
     * Defaults to 41x18 until setBasicSize recomputes Width and Height. The minimum equals the
     * preferred size so a layout cannot shrink the switch.
     */
    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(Width, Height);
    }

    @Override
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        if (null != this.ExtOwnedAssocComponent)
            this.ExtOwnedAssocComponent.setVisible(visible);
        if (null != this.ExtOwnedEnclosingContainer)
            this.ExtOwnedEnclosingContainer.setVisible(visible);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if (null != this.ExtOwnedAssocComponent)
            this.ExtOwnedAssocComponent.setEnabled(enabled);
        if (null != this.ExtOwnedEnclosingContainer)
            this.ExtOwnedEnclosingContainer.setEnabled(enabled);
        this.repaint();
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        repaint();
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        repaint();
    }

    public void setAssocComponent(Component assocComponent)
    {
        this.ExtOwnedAssocComponent = assocComponent;
    }

    public void setEnclosingContainer(Container enclosingContainer)
    {
        this.ExtOwnedEnclosingContainer = enclosingContainer;
    }

    /**
     * Recomputes only the fields and does not repaint or invalidate, so the caller must lay out
     * again. Example with BorderWidth 2: size 16 gives Height 20 and Width 40+5=45, which is
     * already odd; size 15 gives Height 19, rounded to 18, and Width 36+4=40, made 41.
     */
    public void setBasicSize(int size)
    {
        SliderBorderHeight = RWmInfo.interpolateSize(size, 16, 2, 38, 4, 2);
        RMsgLog.XDIAG.println(RYesNoToggleSwitch.class, "size " + size + " => SliderBorderHeight " + SliderBorderHeight);
        SliderBorderRadius = RWmInfo.interpolateSize(size, 16, 10, 38, 24, 8);
        RMsgLog.XDIAG.println(RYesNoToggleSwitch.class, "Size " + size + " => " + SliderBorderRadius);
        // resize ...
        HandleBorderRadius = SliderBorderRadius;
        Height = size + (2 * BorderWidth);
        // Clearing bit 0 rounds an odd height down by one.
        Height &= ~1; // enforce even
        Width  = 2 * Height + (Height/4);
        // Setting bit 0 rounds an even width up by one, so the width is always odd.
        Width |= 1;
    }

    public void paint(Graphics g) {
        // The null check comes first, so BffrdImg is never dereferenced before the first buffer
        // exists.
        if (BffrdImgGc == null
     || BffrdImg.getWidth() != this.getWidth()
     || BffrdImg.getHeight() != this.getHeight())
        {
            BffrdImg   = (BufferedImage) this.createImage(this.getWidth(), this.getHeight());
            BffrdImgGc = (Graphics2D) BffrdImg.getGraphics();
            RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                                                   RenderingHints.VALUE_ANTIALIAS_ON);
            BffrdImgGc.setRenderingHints(rh);
        }
        Dimension size = this.getSize();
        // The buffer is reused between paints, so it is fully cleared with the background colour
        // before drawing.
        Color bgColor = RWmInfo.getWindowBackground(this.getBackground());
        BffrdImgGc.setColor(bgColor);
        BffrdImgGc.fillRect(0, 0, size.width, size.height);
        // draw slider (rounded rectangle) ..
        int x = 2 * BorderWidth;
        int w = 2 * x;
        int y = 2 * SliderBorderHeight;
        int h = 2 * y;
        // Disabled takes precedence over on/off in every colour choice below.
        if (!this.isEnabled())
            BffrdImgGc.setColor(SliderDisabledColor);
        else if (IsOn)
            BffrdImgGc.setColor(SliderOnColor);
        else
            BffrdImgGc.setColor(SliderOffColor);
        BffrdImgGc.fillRoundRect(x, y, size.width - w - 1, size.height - h - 1, SliderBorderRadius, SliderBorderRadius);
        if (!this.isEnabled())
            BffrdImgGc.setColor(SliderBorderDisabledColor);
        else
            BffrdImgGc.setColor(SliderBorderColor);
        BffrdImgGc.drawRoundRect(x, y, size.width - w - 1, size.height - h - 1, SliderBorderRadius, SliderBorderRadius);
        // draw handle ..
        if (!this.isEnabled())
            BffrdImgGc.setColor(HandleDisabledColor);
        else if (IsOn)
            BffrdImgGc.setColor(HandleOnColor);
        else
            BffrdImgGc.setColor(HandleOffColor);
        // The diameter must be computed while x still holds the slider inset, since x is reused
        // for the handle position next. For height 20 this gives d = 20-4-1 = 15.
        int d = size.height - x - 1;
        // The handle sits on either side of the centre with a 2*BorderWidth gap. For width 45 and
        // d 15: on gives x = 22+2 = 24, spanning 24 to 39; off gives x = 22-17 = 5, spanning 5 to
        // 20. y = BorderWidth lets the handle reach above and below the slider.
        if (IsOn)
        {
            x = size.width / 2 + BorderWidth;
            y = BorderWidth;
        } else
        {
            x = size.width / 2 - (d + BorderWidth);
            y = BorderWidth;
        }
        BffrdImgGc.fillOval(x, y, d, d);
        if (!this.isEnabled())
            BffrdImgGc.setColor(HandleBorderDisabledColor);
        else
            BffrdImgGc.setColor(HandleBorderColor);
        BffrdImgGc.drawOval(x, y, d, d);
        // The black frame around the whole bounds marks keyboard focus; focusGained and focusLost
        // repaint so it appears and disappears.
        if (isFocusOwner())
        {
            BffrdImgGc.setColor(Color.BLACK);
            BffrdImgGc.drawRect(0, 0, size.width - 1, size.height - 1);
        }
        // The buffer covers the whole component, so nothing else is drawn to g.
        g.drawImage(BffrdImg, 0, 0, null);
    }

    public boolean isSwitchOn() {
        return IsOn;
    }

    /**
     * Only repaints; no item event is fired.
     */
    public void setSwitchOn(boolean on) {
        IsOn = on;
        repaint();
    }

    /**
     * The text is not drawn by paint. It is what select compares against and what events and
     * getSelectedObjects report.
     */
    public void setSwitchOnText(String onText) {
        SwitchOnText = onText;
        repaint();
    }
    public void setSwitchOffText(String offText) {
        SwitchOffText = offText;
        repaint();
    }

    /**
     * Any item other than the on text, including the off text or an unknown string, switches off.
     * A null item throws NullPointerException. No listener is notified.
     */
    public void select(String item) {
        if (item.equals(SwitchOnText)) {
            IsOn = true;
        } else {
            IsOn = false;
        }
        repaint();
    }
    /**
     * Always returns exactly one element, the text of the current state.
     */
    public Object[] getSelectedObjects() {
        Object[] objects = new Object[1];
        if (IsOn) {
            objects[0] = SwitchOnText;
        } else {
            objects[0] =  SwitchOffText;
        }
        return objects;
    }

    public Color getSliderOffColor() {
        return SliderOffColor;
    }
    /**
     * The colour setters only store the value and repaint; the new colour is used on the next
     * paint.
     */
    public void setSliderOffColor(Color offColor) {
        SliderOffColor = offColor;
        repaint();
    }

    public Color getSliderBorderColor() {
        return SliderBorderColor;
    }
    public void setSliderBorderColor(Color borderColor) {
        SliderBorderColor = borderColor;
        repaint();
    }

    public Color getSliderOnColor() {
        return SliderOnColor;
    }
    public void setSliderOnColor(Color onColor) {
        SliderOnColor = onColor;
        repaint();
    }
    public void setSliderDisabledColor(Color disabledColor) {
        SliderDisabledColor = disabledColor;
        repaint();
    }

    public Color getHandleOnColor() {
        return HandleOnColor;
    }
    public void setHandleOnColor(Color onColor) {
        HandleOnColor = onColor;
        repaint();
    }
    public void setHandleOffColor(Color offColor) {
        HandleOffColor = offColor;
        repaint();
    }
    public void setHandleDisabledColor(Color disabledColor) {
        HandleDisabledColor = disabledColor;
        repaint();
    }

    public int getHandleBorderRadius() {
        return HandleBorderRadius;
    }
    public void setHandleBorderRadius(int borderRadius) {
        HandleBorderRadius = borderRadius;
        repaint();
    }

    // event listener support ...
    transient ItemListener itemListener;

    /**
     * Null listeners are ignored. The multicaster returns a new chain on each add or remove, and
     * synchronization serialises concurrent changes to the field.
     */
    public synchronized void addItemListener(ItemListener l) {
        if (null == l) {
            return;
        }
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l) {
        if (null == l) {
            return;
        }
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    public synchronized ItemListener[] getItemListeners() {
        return getListeners(ItemListener.class);
    }

    /**
     * Item listeners come from this class's own chain; every other type is answered by Component.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends EventListener> T[] getListeners(Class<T> listenerType) {
        EventListener l = null;
        if (listenerType == ItemListener.class) {
            l = itemListener;
        }
        else {
            return super.getListeners(listenerType);
        }
        // With no item listener registered, l is null and this yields an empty array, which
        // fireItemChanged relies on.
        return AWTEventMulticaster.getListeners(l, listenerType);
    }

    // internal ...
    // helper to notifiy listeners
    protected void fireItemChanged() {
        // Works on a snapshot array, so a listener may add or remove listeners during dispatch
        // without affecting this round.
        ItemListener[] listeners = getItemListeners();
        if (0 == listeners.length) return;
        // Called after IsOn has changed, so the item is the new state's text with SELECTED for on
        // and DESELECTED for off. ITEM_FIRST is the same id as ITEM_STATE_CHANGED.
        ItemEvent event = new ItemEvent(this,
                                        ItemEvent.ITEM_FIRST,
                                        IsOn ? SwitchOnText : SwitchOffText,
                                        IsOn ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
        // Iterates from last to first, so the most recently added listener is notified first.
        for (int i = listeners.length - 1; 0 <= i; --i) {
            listeners[i].itemStateChanged(event);
        }
    }

} // public class RYesNoToggleSwitch
