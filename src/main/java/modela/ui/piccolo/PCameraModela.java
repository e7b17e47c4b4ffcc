package modela.ui.piccolo;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.util.PBounds;
import edu.umd.cs.piccolo.util.PPaintContext;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

public class PCameraModela extends PCamera
{
    private static final long serialVersionUID = -8641851366145158797L;

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) 
    {
        Graphics2D g2 = (Graphics2D) graphics;
        PBounds bounds = getFullBounds();

        // calculate some sensible scale to are not too small or too large...
        bounds.expandNearestIntegerDimensions();
        // Clips to the whole page, then moves the origin to the imageable corner, so scaling below
        // is measured from the printable margin.
        g2.setClip(0, 0, (int)pageFormat.getWidth(), (int)pageFormat.getHeight());
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // scale to page width
        double scale = pageFormat.getImageableWidth() / bounds.getWidth();

        // but make sure that the height fits too
        if (pageFormat.getImageableHeight() / bounds.getHeight() < scale) 
        {
            // Keeps the smaller of the two ratios so the diagram fits both ways, e.g. bounds
            // 1000x500 on a 500x500 area give 0.5 for width and 1.0 for height, so 0.5 is used.
            scale =  pageFormat.getImageableHeight() / bounds.getHeight();
        }

        // scale it        
        g2.scale(scale, scale);
        // Shifts the content's top-left corner onto the page origin, whatever its offset in world
        // coordinates.
        g2.translate(-bounds.x, -bounds.y);
        PPaintContext pc = new PPaintContext(g2);
        pc.setRenderQuality(PPaintContext.HIGH_QUALITY_RENDERING);          
        
        fullPaint(pc);          
        
        // Reports only the first page; any later pageIndex has no such page.
        return pageIndex == 0 ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE;
        
    }    
}
