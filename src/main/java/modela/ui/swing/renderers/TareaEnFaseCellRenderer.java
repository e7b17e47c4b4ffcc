/*
 * List cell renderer for tasks in a phase, accepting TrTareaEnFase values,
 * TrTareaEnFaseDefProcedimiento wrappers or plain TrTarea values. Each value is reduced to its
 * underlying TrTarea, whose type chooses the icon; generate and incorporate tasks have
 * multiple-document variants. The text comes from toString. Colours follow the list's selection
 * state, and the task in phase held in m_TareaEnFase decides the invalid colour and the bold font
 * for mandatory entries. Icons are loaded once in the constructor.
 */
package modela.ui.swing.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import modela.bd.obj.TrDocumentoPermitido;
import modela.bd.obj.TrTarea;
import modela.bd.obj.TrTareaEnFase;
import modela.bd.obj.TrTareaEnFaseDefProcedimiento;
import modela.bd.obj.TrTipoTarea;
import modela.ui.ModelaUI;

public class TareaEnFaseCellRenderer extends JLabel implements
		ListCellRenderer {


	private static final long serialVersionUID = 8103842588310868331L;
	/**
	 * This field is shared between the type checks and the styling step at the end of the method,
	 * and it is assigned only when the value is a task in phase or wraps one.
	 */
	private TrTareaEnFase m_TareaEnFase;
    Color highlightColor = new Color(0, 0, 128);

    public static final String TAREA_GENERAR = "TAREA_GENERAR";
	public static final String TAREA_INCORPORAR = "TAREA_INCORPORAR";
    public static final String TAREA_MANIPULAR = "TAREA_MANIPULAR";
    
	private Color colorDeFondo, colorDeLetra;
	
	ImageIcon tareaGen;
	ImageIcon tareaGenMultiple;
	ImageIcon tareaInc;
	ImageIcon tareaIncMultiple;
	ImageIcon tareaMani;
	ImageIcon tareaOtro;
	
	public TareaEnFaseCellRenderer() {
        // The label must be opaque for the list background and selection colours to be painted.
        setOpaque(true);
        tareaGen = new ImageIcon(getClass().getResource(ModelaUI.IMG_TAREA_GENERAR));
        tareaGenMultiple = new ImageIcon(getClass().getResource(ModelaUI.IMG_TAREA_GENERAR_MULTIPLE));
        tareaInc = new ImageIcon(getClass().getResource(ModelaUI.IMG_TAREA_INCORPORAR));
        tareaIncMultiple = new ImageIcon(getClass().getResource(ModelaUI.IMG_TAREA_INCORPORAR_MULTIPLE));
        tareaMani = new ImageIcon(getClass().getResource(ModelaUI.IMG_TAREA_MANIPULAR));
        tareaOtro= new ImageIcon(getClass().getResource(ModelaUI.IMG_TAREA_OTROS));
	}
	
	public Component getListCellRendererComponent(JList list, Object  value, 
			
			int index,boolean isSelected, boolean cellHasFocus)
	{
		TrTarea tarea=null;
		
		//Valor null
		if(value==null) {
			// A null value clears the text and icon, giving an empty cell instead of content from
			// the previous row.
			this.setText("");
			this.setIcon(null);
			return this;
		}
		
		//Con index -1 se toma el indice seleccionado.
		if(index==-1) {
			// A combo box passes index -1 for its display area rather than for a list row; when
			// nothing is selected, the label is returned without restyling.
			int selected=list.getSelectedIndex();
			
			//No hay elemento seleccionado
			if(selected==-1) {
				return this;
			}
			index=selected;
		}
		if(value instanceof TrTareaEnFase) {
			m_TareaEnFase = (TrTareaEnFase) value;
			
		    if (m_TareaEnFase != null)
		        {
		        	this.setText(m_TareaEnFase.toString());
		        	tarea=m_TareaEnFase.getTarea();
		        }
		} else if(value instanceof TrTareaEnFaseDefProcedimiento) {
			// The wrapper contributes only its inner task in phase, which may be null; in that
			// case neither text nor icon is set here.
			TrTareaEnFaseDefProcedimiento tf = (TrTareaEnFaseDefProcedimiento) value; 
			m_TareaEnFase = tf.getTareaEnFase();

			if (m_TareaEnFase != null) {
				this.setText(m_TareaEnFase.toString());
				tarea = m_TareaEnFase.getTarea();
			}
		} else if(value instanceof TrTarea) {
			TrTarea tar=null;
			tar = (TrTarea) value;
			this.setText(tar.toString());
			tarea=tar;
		}else{
			// Values of any other type return the label without changes.
			return this;
		}
		
		//Pintamos el icono
		if(tarea!=null) {
			boolean bMultiple=false;
			
			// A task counts as multiple when it is a permitted document whose document type is
			// present and flagged multiple. For example, a generate task with such a type gets
			// tareaGenMultiple.
			if((tarea instanceof TrDocumentoPermitido) &&
					(((TrDocumentoPermitido) tarea).getTipoDocumento()!=null) &&
					(((TrDocumentoPermitido) tarea).getTipoDocumento().isMultiple())) {
				bMultiple=true;
			}
			
			// The task type is compared by identity with each TrTipoTarea constant in separate
			// ifs.
			if((tarea.getTrTipoTarea())==TrTipoTarea.GENERAR_DOCUMENTO){
				if(bMultiple) {
					this.setIcon(tareaGenMultiple);
				}else {
					this.setIcon(tareaGen);
				}
				
			}	
			if((tarea.getTrTipoTarea())==TrTipoTarea.INCORPORAR_DOCUMENTO){
				if(bMultiple) {
					this.setIcon(tareaIncMultiple);
				}else {
					this.setIcon(tareaInc);
				}
				
			}	
			if((tarea.getTrTipoTarea())==TrTipoTarea.MANIPULAR_DATOS){
				this.setIcon(tareaMani);
			}	
			if((tarea.getTrTipoTarea())==TrTipoTarea.OTROS){
				this.setIcon(tareaOtro);
			}
		}
		
		// Establecemos el color de fondo y fuente.

		if (isSelected) {
			colorDeFondo = list.getSelectionBackground();
			colorDeLetra = list.getSelectionForeground();
		}else {
			colorDeFondo = list.getBackground();
			colorDeLetra = list.getForeground();
		}

		// Invalid entries override the foreground even when selected, and the background keeps the
		// list colour.
		if (m_TareaEnFase != null && !m_TareaEnFase.isValida()) {
			colorDeLetra = ModelaUI.colorElementoInvalido;
		}

		setFont( ModelaUI.fuentePrincipal);

		// Mandatory entries switch to the bold font; otherwise the main font set just above
		// applies.
		if (m_TareaEnFase != null && m_TareaEnFase.isOBLIGATORIA()) {
			setFont( ModelaUI.fuentePrincipalNegrita);
		}

		this.setBackground(colorDeFondo);
		this.setForeground(colorDeLetra);

		return this;
		
	}
	
}
