/*
 * Shows transition records in a four-column, read-only table. The constructor runs init, which
 * builds the model with the headers and stores it in the inherited modelo field, so the parent's
 * row methods only work once init has run. introducirElementos turns one TrTransicion into a row
 * whose first cell is the object itself, and getToolTipText reads that cell back from the selected
 * row to show its label.
 */
package lordeno.ui.swing.excontrols;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import modela.bd.obj.TrTransicion;

public class JTableTransiciones extends JTableAsignable {

	private static final long serialVersionUID = 4339359201278911984L;
	
	Vector columnaPrimera=new Vector();
	
	public JTableTransiciones() {
		super();
		try{
			init();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}

    
    /**
     * getToolTipText.
     * 
     * @return String.
     */
    public String getToolTipText() {
        
        // With no selection getFilaSeleccionada yields -1, so the empty tooltip is returned before
        // any model access.
        int nRow = this.getFilaSeleccionada();
        if(nRow == -1)
        	return "";
        
        // The cast holds because introducirElementos puts the TrTransicion object, not text, in
        // column 0.
        TrTransicion tr = (TrTransicion)getModel().getValueAt(nRow,0);
        if(tr != null){
            return tr.getETIQUETA();
        }
        
        return "";
    }
    
    
    public void init(){
    	columnaPrimera.add(0,"Etiqueta - Descripción");
    	columnaPrimera.add(1,"Descripción fecha");
    	columnaPrimera.add(2,"Tipo");
    	columnaPrimera.add(3,"Válida");
    	
    	// The model starts with zero rows, and the four header names set its column count.
    	modelo = new DefaultTableModel(columnaPrimera,0);
    	this.getTableHeader().setReorderingAllowed(false);
    	this.setModel(modelo);    
    	
        TableColumn column = null;
        column=this.getColumnModel().getColumn(1);
        column.setPreferredWidth(300);
        column=this.getColumnModel().getColumn(2);
        column.setPreferredWidth(210);
        column=this.getColumnModel().getColumn(0);
        column.setPreferredWidth(300);
        
        
        for(int i=0;i<this.getRowCount();i++){
        	for(int j=0;j<this.getColumnCount();j++){
        		this.isCellEditable(i, j);
        	}
        }        
        
    }
    
    
    /**
     * introducirElementos.
     * @param trTrans TrTransicion.
     */
    public void introducirElementos(TrTransicion trTrans){
        Vector seleccionVector = new Vector();
        
        seleccionVector.add(trTrans);
        
        seleccionVector.add(trTrans.getDESCRIPCIONFECHA());
        seleccionVector.add(trTrans.obtenerDescrpcionTipo());
        seleccionVector.add(trTrans.getVALIDA());

        addFila(seleccionVector);
        
    }
    
    /**
     * getFilaSeleccionada
     */
    public int getFilaSeleccionada() {
    	return super.getFilaSeleccionada(); 
    }    

}
