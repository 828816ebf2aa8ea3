/*
 * Choice list that carries optional companion components, hidden and shown along with it, and that
 * sizes itself from its item texts on Windows. createObj applies an optional styler and attaches
 * the given key listener. setAssocComponent and setEnclosingContainer register the companions that
 * setVisible then follows. The preferred size always equals the minimum size.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.GeneralInfo;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.KeyListener;

public class RChoice extends Choice {
  public static final String FVMId = "<$YEncHdrC: ie\\j\\3t76g1c18$>";

  public static RChoice createObj (KeyListener targetKeyListener, RUiStyleIface optionalUiStyler) {
    //--- create new object ---------------------------------------------------
    final RChoice  obj = new RChoice();

    //--- apply optional styler -----------------------------------------------
    if (null != optionalUiStyler) {
      optionalUiStyler.applyStyle(obj);
    }

    //--- set up ACTION handling ----------------------------------------------
    obj.addKeyListener(targetKeyListener);

    return (obj);
  }


  /**
   * Visibility is copied to the associated component and the enclosing container, so a label or
   * panel set through the two setters appears and disappears with the list.
   */
  public void setVisible (boolean isVisib) {
    super.setVisible(isVisib);
    if (null != ExtOwnedAssocComponent) {
      ExtOwnedAssocComponent.setVisible(isVisib);
    }
    if (null != ExtOwnedEnclosingContainer) {
      ExtOwnedEnclosingContainer.setVisible(isVisib);
    }
  }
  public void setAssocComponent (Component comp) {
    ExtOwnedAssocComponent = comp;
  }
  public void setEnclosingContainer (Container comp) {
    ExtOwnedEnclosingContainer = comp;
  }

  public Dimension getPreferredSize() {
    return (getMinimumSize());
  }


  public Dimension getMinimumSize(){
    // On Windows the width is the widest item text plus RWmInfo.ScrollWidth plus 12, and the
    // height is the font height plus 6 but at least 15. For example, a font height of 8 gives 15
    // and a font height of 13 gives 19.
    if (GeneralInfo.RunningOniX86_WIN32) {
      final FontMetrics fontmetrics = getFontMetrics(getFont());
      int maxwidth = 0;
      int idx = getItemCount();
      while (idx-- > 0) {
        maxwidth = Math.max(fontmetrics.stringWidth(getItem(idx)), maxwidth);
      }
      return (new Dimension(RWmInfo.ScrollWidth + 12 + maxwidth, Math.max(fontmetrics.getHeight() + 6, 15)));
    }
    return super.getMinimumSize();
  }

  
  /**
   * Calls select only when the current selection differs from label after both are trimmed, so "
   * kg" while "kg" is selected makes no select call.
   */
  public void selectOnChange (String label) {
    final Object[] items = getSelectedObjects();
    if ((items != null) && (((String)items[0]) != null) && ((String)items[0]).trim().equals(label.trim())) {
      return;
    }
    select(label);      
  }


  //--- private attributes. -----------------------------
  private Component       ExtOwnedAssocComponent = null;  // optional associated component (e.g unit label)
  private Container       ExtOwnedEnclosingContainer = null;  // optional enclosing container 
}
