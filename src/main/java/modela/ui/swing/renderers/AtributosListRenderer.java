/*
 * Renders list cells for the attribute objects of transitions and of tasks in a phase: actions,
 * conditions and notices. One opaque label is reused for every cell. Each call resets the per-type
 * references and flags, checks the runtime type of the value, copies its toString text, and
 * records whether it is invalid or, for the two condition types, mandatory. Colours come from the
 * list's selection or normal colours; invalid entries are repainted in the shared invalid colour
 * and mandatory ones use the bold main font.
 */
package modela.ui.swing.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import modela.bd.obj.TrAccionTareaFase;
import modela.bd.obj.TrAccionTransicion;
import modela.bd.obj.TrAvisoTareaFase;
import modela.bd.obj.TrAvisoTransicion;
import modela.bd.obj.TrCondicionTareaFase;
import modela.bd.obj.TrCondicionTransicion;
import modela.ui.ModelaUI;

public class AtributosListRenderer extends JLabel implements
		ListCellRenderer {

	private static final long serialVersionUID = 4496716402840211305L;
	/**
	 * These are recomputed on every call and kept as fields only to pass values from the type
	 * checks to the styling step.
	 */
	private Color colorDeFondo, colorDeLetra;
	private Font fuente;
	private boolean bElementoInvalido = false;
	private boolean bElementoObligatorio = false;
	TrAccionTransicion accionTransicion=null;
	TrCondicionTransicion condicionTransicion=null;
	TrAvisoTransicion avisoTransicion=null;
	TrAccionTareaFase accionTareaFase=null;
	TrCondicionTareaFase condicionTareaFase=null;
	TrAvisoTareaFase avisoTareaFase=null;

	public AtributosListRenderer() {
		// The label must be opaque for the background set below to be painted, because a JLabel is
		// transparent by default.
		setOpaque(true);
	}
	public Component getListCellRendererComponent(JList list, Object  value, 
			
			int index,boolean isSelected, boolean cellHasFocus)
	{
		if(value==null) {
			return null;
		}

		// The same label instance serves every row, so state left from the previously rendered
		// value is cleared before this one is inspected.
		accionTransicion=null;
		condicionTransicion=null;
		avisoTransicion=null;
		accionTareaFase=null;
		condicionTareaFase=null;
		avisoTareaFase=null;

		bElementoInvalido = false;
		bElementoObligatorio = false;

		if(value instanceof TrAccionTransicion) {
			accionTransicion = (TrAccionTransicion) value;

			if (accionTransicion.isValida() == false) {
				bElementoInvalido = true;
			}

			this.setText(accionTransicion.toString());
		} else if(value instanceof TrCondicionTransicion) {
			condicionTransicion = (TrCondicionTransicion) value;

			if (condicionTransicion.isValida() == false) {
			bElementoInvalido = true;
			}
			if(condicionTransicion.isObligatoria() == true){
				bElementoObligatorio = true;
			}

			this.setText(condicionTransicion.toString());
		} else if(value instanceof TrAvisoTransicion) {
			avisoTransicion = (TrAvisoTransicion) value;

			if (avisoTransicion.isValida() == false) {
				bElementoInvalido = true;
			}

			this.setText(avisoTransicion.toString());
		}
		
		// Task-in-phase types are tested in a second chain, so a value of a transition type passes
		// through it without a match and keeps the text set above.
		if(value instanceof TrAccionTareaFase) {
			accionTareaFase = (TrAccionTareaFase) value;

			if (accionTareaFase.isValida() == false) {
				bElementoInvalido = true;
			}

			this.setText(accionTareaFase.toString());
		} else if(value instanceof TrCondicionTareaFase) {
			condicionTareaFase = (TrCondicionTareaFase) value;

			if (condicionTareaFase.isValida() == false) {
				bElementoInvalido = true;
			}
			if(condicionTareaFase.isObligatoria() == true){
				bElementoObligatorio = true;
			}

			this.setText(condicionTareaFase.toString());
		} else if(value instanceof TrAvisoTareaFase) {
			avisoTareaFase = (TrAvisoTareaFase) value;

			if (avisoTareaFase.isValida() == false) {
				bElementoInvalido = true;
			}

			this.setText(avisoTareaFase.toString());
		}
		
		// Establecemos el color de fondo y fuente.

		if (isSelected) {
			colorDeFondo = list.getSelectionBackground();
			colorDeLetra = list.getSelectionForeground();
		}else {
			colorDeFondo = list.getBackground();
			colorDeLetra = list.getForeground();
		}

		// The invalid colour replaces the foreground even on selected rows, so an invalid entry
		// stays marked when highlighted; the background keeps the selection colour.
		if(bElementoInvalido) {
			colorDeLetra=ModelaUI.colorElementoInvalido;
		}
		fuente = ModelaUI.fuentePrincipal;

		if(bElementoObligatorio){
			fuente = ModelaUI.fuentePrincipalNegrita;
		}

		this.setBackground(colorDeFondo);
		this.setForeground(colorDeLetra);
		this.setFont(fuente);

		return this;
	}
	
}
