/*
 * Checks that XYLayout places each component at its constraint rectangle shifted by the
 * container's insets. It also checks that the preferred size is either the fixed size set on the
 * layout or the components' far edges plus the insets.
 */
package lordeno.ui.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class XYLayoutTest {

    @Test
    public void colocaLosControlesDelDialogoDeColorEnSusRectangulos() {
        // The color dialog's own layout is used as the fixed-size case. Only the chooser and the
        // Cancelar button have their rectangles checked.
        ColorChooserJDialog dlg = new ColorChooserJDialog();
        try {
            Container cp = dlg.getContentPane();
            cp.doLayout();
            for (Component c : cp.getComponents()) {
                if (c instanceof JColorChooser)
                    assertEquals(new Rectangle(15, 10, 505, 335), c.getBounds());
                else if ("Cancelar".equals(((JButton) c).getText()))
                    assertEquals(new Rectangle(300, 355, 100, 30), c.getBounds());
            }
            // setWidth/setHeight fix the container's size.
            assertEquals(new Dimension(539, 423), cp.getPreferredSize());
        } finally {
            dlg.dispose();
        }
    }

    @Test
    public void sinTamanoFijoAbarcaLosComponentesDentroDelBorde() {
        // One instance shared by two containers, as several forms do.
        XYLayout layout = new XYLayout();
        JPanel panel = new JPanel(layout);
        panel.setBorder(BorderFactory.createEmptyBorder(5, 7, 3, 2));
        JPanel otro = new JPanel(layout);
        JLabel etiqueta = new JLabel("x");
        JLabel lejos = new JLabel("y");
        panel.add(etiqueta, new XYConstraints(10, 20, 100, 25));
        // lejos belongs to the other panel that shares the layout. If constraints were mixed
        // between containers, panel's preferred size would reach past 400.
        otro.add(lejos, new XYConstraints(400, 400, 10, 10));

        panel.doLayout();
        assertEquals(new Rectangle(17, 25, 100, 25), etiqueta.getBounds());
        // Bounds are 10+7 and 20+5. The far edges are 10+100=110 and 20+25=45, and adding the
        // insets gives 7+110+2=119 wide and 5+45+3=53 high.
        assertEquals(new Dimension(7 + 110 + 2, 5 + 45 + 3), panel.getPreferredSize());
    }
}
