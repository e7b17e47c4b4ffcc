/*
 * Runs a maintenance dialog for document types: a list and a PropTipoDocumentoJPanel editor, kept
 * in step by mouse and key listeners on the list. Inserts and edits from the inherited button bar
 * go through aplicar, which checks name uniqueness against the graphic set by setGrafico. After
 * each apply it copies the list into elementosAsignados and hands the graphic to the panel again.
 * Inserting replaces the graphic's document-type set with the list contents, and deletion
 * delegates to the graphic's destructor before the list is reloaded from that set.
 */
package modela.ui.swing;

import lordeno.bd.ConjuntoDatos;
import lordeno.ui.IAsignable;
import lordeno.ui.swing.XYConstraints;
import lordeno.ui.swing.bd.MantenimientoJDialog;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import modela.bd.ConjuntoDatosModela;
import modela.bd.obj.TrTipoDocumento;
import modela.conf.ModelaConf;
import modela.graf.DDPGrafico;
import modela.ui.ModelaUI;

public class MantenimientoTipoDocumentoJDialog extends MantenimientoJDialog
{
	private static final long serialVersionUID = 2467285295105339719L;

	/**
	 * Editor panel shared by the listeners and the action methods; it also receives the graphic
	 * through setGrafico.
	 */
	PropTipoDocumentoJPanel pPanel;

	private final JLabel tituloLabel = new JLabel("Lista de tipos de documento");
	/**
	 * Null until setGrafico accepts a graphic; while null, inserts skip the name check and the
	 * graphic update, and deletion is refused.
	 */
	private DDPGrafico grafico;

	private final int ANCHO_ACTUAL = 800;
	private final int ALTO_ACTUAL = 515;

	public MantenimientoTipoDocumentoJDialog()
	{

		// Exceptions during UI construction are printed and otherwise ignored.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit()
	{

		grafico = null;

		setTitle("Mantenimiento de tipo de documento");

		pPanel = new PropTipoDocumentoJPanel();
		// Puts the panel's fields into work mode 7 before the panel is attached to the dialog.
		pPanel.inicializarCampos(7);
		botones.permitirEliminar(true);
		setPanelAtributable(pPanel);

		setSize(new Dimension(ANCHO_ACTUAL, ALTO_ACTUAL));
		tituloLabel.setFont(ModelaUI.fuenteSecundariaNegrita);
		tituloLabel.setForeground(ModelaUI.colorSeleccion);
		
		// Right clicks are ignored and double clicks go to dobleClick. A single click on a row
		// loads that document type into the panel and triggers the modify button with the event.
		listaAsignable.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e) {
								if (e.getButton() == MouseEvent.BUTTON3) return;
								
								if (e.getSource() != null)
								{
						if ( e.getClickCount()==2 )
						{
							dobleClick ();
							return ;
						}
						Point p = e.getPoint(); 
						int	index 	= listaAsignable.locationToIndex(p) ; 
						if (index>=0 && index<=listaAsignable.getNumItems())
						{
									IAsignable objAsig 	= (IAsignable) listaAsignable.getElementAt(index);
											
											establecerModoTrabajo( 2 );
											pPanel.setValoresAsignables( objAsig );
									
											botones.modificarButton_mousePressed( e );
								}
								}

			}


			// When a release leaves no row selected, the dialog returns to mode 7 with empty
			// fields.
			public void mouseReleased (MouseEvent e)
				{
					if (listaAsignable.getSelectedValues()==null || listaAsignable.getSelectedValues().length<=0)
					{
						establecerModoTrabajo (7);
						pPanel.limpiarCampos();
					}
				}
				
			});

			  
			// Mirrors keyboard selection changes into the editor, or clears it when nothing
			// remains selected.
			listaAsignable.addKeyListener(new KeyAdapter()
			{
				public void keyReleased (KeyEvent kevt)
				{
					super.keyReleased (kevt);
					if (listaAsignable.getSelectedValues()!=null && listaAsignable.getSelectedValues().length>0) 
					{
						IAsignable objAsig 	= (IAsignable) listaAsignable.getSelectedValue ();
						establecerModoTrabajo( 2 );
						pPanel.setValoresAsignables( objAsig );
						botones.modificarButton_mousePressed (null);
					}
					else  
					{
						establecerModoTrabajo (7 );
						pPanel.limpiarCampos();
					}
				}
			});

			getContentPane().add(tituloLabel, new XYConstraints( 20, 15, 195, 25));

			// Lays out the inherited list and buttons for the wider 800 x 515 size.
			addControles (ANCHO_ACTUAL, ALTO_ACTUAL, 4);

			ModelaConf.setVentanaActiva(this);
		}

		public boolean modificarElemento() {

			establecerModoTrabajo(3);
			return true;
		}


		public boolean insertarElemento() {

			establecerModoTrabajo(1);
			pPanel.inicializarFoco();
			return true;

		}

		/**
		 * getAccion() value 1 inserts and 3 modifies. In both branches the list is copied into
		 * elementosAsignados and the graphic is passed back to the panel, even when the apply
		 * failed.
		 */
		public boolean aplicar() {
			boolean bRespuesta = false;
			if (getAccion() == 1)
			{
				bRespuesta = aplicarNuevo();
				refrescarGrafico();
				pPanel.setGrafico(grafico);
			}
			else
				if (getAccion() == 3) {
					bRespuesta = aplicarModificar();
					refrescarGrafico();
					pPanel.setGrafico(grafico);
				}

			if (bRespuesta == false)
				botones.setModoModificarPorDefault(false);
			return bRespuesta;
		}


		public boolean aplicarNuevo() {
			TrTipoDocumento tipoDocumento = null;

			// Reads the panel's fields into its object; if that fails, or yields null, nothing is
			// added.
			if (pPanel.obtenerValoresCampos() == false)
				return false;

			tipoDocumento = (TrTipoDocumento) pPanel.getValoresAsignables();
			if (tipoDocumento == null)
				return false;

			// Names must be unique within the graphic's document types, when a graphic is set.
			if (grafico != null && grafico.getTipoDocumentosInvolucrados().existeElemento(tipoDocumento, true) != null)
			{
				JOptionPane.showMessageDialog(this, "Imposible crear el tipo:\nYa existe un tipo "
						+ "con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
				return false;
			}

			listaAsignable.addItem(tipoDocumento);
			listaAsignable.setSelectedValue(tipoDocumento, true);
			listaAsignable.updateUI();

			// Replaces the graphic's document-type set with a new ConjuntoDatosModela holding
			// every list item, including the one just added.
			if (grafico != null) {
				ConjuntoDatosModela c = new ConjuntoDatosModela();
				c.setListaDatos(listaAsignable.toArrayList());
				grafico.setTipoDocumentosInvolucrados(c);
			}

			return true;

		}


		/**
		 * Returns false when the element at the selected index is null. The following lines repeat
		 * the same lookup.
		 */
		public boolean aplicarModificar() {
			if ((TrTipoDocumento) listaAsignable.getElementAt(listaAsignable.getSelectedIndex()) == null)
				return false;

			// Probe carrying the selected type's XID and the name typed in the panel, checked
			// against the graphic's types before anything is committed.
			TrTipoDocumento tipoDocAux = new TrTipoDocumento();
			tipoDocAux.setXID(((TrTipoDocumento) listaAsignable.getElementAt(listaAsignable.getSelectedIndex()))
					.getXID());
			tipoDocAux.setNombre(pPanel.getNombreTmp());

			if (grafico != null && grafico.getTipoDocumentosInvolucrados().existeElemento(tipoDocAux, true) != null)
			{
				JOptionPane.showMessageDialog(this, "Imposible modificar:\nYa existe un tipo "
						+ "con el nombre indicado.", "Atención", JOptionPane.WARNING_MESSAGE);
				return false;
			}

			// Fields are committed only after the name check passes, so a duplicate name leaves
			// the selected type unchanged.
			if (pPanel.obtenerValoresCampos() == false)
				return false;
			listaAsignable.updateUI();
			return true;

		}

		/**
		 * Copies the list into elementosAsignados when that set exists; with no set it does
		 * nothing and still returns true.
		 */
		public boolean refrescarGrafico() {
			if (elementosAsignados != null)
				elementosAsignados.setListaDatos(listaAsignable.toArrayList());
			return true;
		}

		/**
		 * Empty or missing list: clears the editor and returns false. Otherwise it reselects the
		 * current row, falling back to row 0, and reloads it.
		 */
		public boolean cancelar() {
			if (listaAsignable == null) {
				pPanel.limpiarCampos();
				establecerModoTrabajo(7);
				botones.setModoModificarPorDefault(false);
				return false;
			}
			if (listaAsignable.hasAnyObject() == false) {
				establecerModoTrabajo(7);
				pPanel.limpiarCampos();
				botones.setModoModificarPorDefault(false);
				return false;
			}
			else {
				int index = listaAsignable.getSelectedIndex();

				if (index < 0)
					index = 0;

				listaAsignable.setSelectedIndex(index);
				IAsignable obj = (IAsignable) listaAsignable.getElementAt(index);
				pPanel.setValoresAsignables(obj);
				establecerModoTrabajo(2);
			}
			return true;
		}

		
		public void cerrar() {
			refrescarGrafico();
		}

		/**
		 * The set is sorted in place before the base class loads it, so the list is shown in its
		 * sorted order.
		 */
		public void inicializarListaElementos (ConjuntoDatos cdElementos)
		{
			cdElementos.ordenar ();
			super.inicializarListaElementos( cdElementos );
		}
		  

		/**
		 * Needs only a DDP on the graphic. An accepted graphic is also forwarded to the panel, so
		 * the panel and the dialog refer to the same graphic.
		 */
		public void setGrafico(DDPGrafico nuevoGrafico) {

			if (nuevoGrafico == null)
				return;
			if (nuevoGrafico.getDDP() == null)
				return;

			grafico = nuevoGrafico;
			pPanel.setGrafico(grafico);
		}


		public boolean eliminarElemento() {
			if (grafico == null)
				return false;
			if (grafico.getDestructorDDP() == null)
				return false;
			if (listaAsignable.hasAnyObject() == false)
				return false;

			String msgPanel = new String();
			// The selection is remembered so it can be restored when the destructor deletes
			// nothing.
			int[] indicesOriginal = listaAsignable.getSelectedIndices();
			establecerModoTrabajo(2);
			int nElementos = listaAsignable.getSelectedValues().length;

			Object[] options = { "Aceptar", "Cancelar" };
			if (nElementos > 1)
				msgPanel = "\u00bfConfirma eliminar los elementos seleccionados?";
			else
				msgPanel = "\u00bfConfirma eliminar el elemento seleccionado?";

			int n = JOptionPane.showOptionDialog(this, msgPanel, "Eliminar",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					options,
					options[1]);
			// A closed confirmation dialog (-1) counts as "Cancelar" (index 1).
			if (n == -1)
				n = 1;

			if (n == 1) {
				establecerModoTrabajo(2);
				botones.modificarButton_mousePressed(null);

				pPanel.restaurarColoresDeFondo();
				return false;
			} else {
				// Pushes the list into elementosAsignados before deleting the selected document
				// types.
				refrescarGrafico();
				int resulEliminar = grafico.getDestructorDDP().eliminarTiposDocumento(
						(Object[]) listaAsignable.getSelectedValues());
				// A count of 0 restores the selection and returns false. A partial count, such as
				// 1 of 2, only warns and then goes on to rebuild the list.
				if (resulEliminar == 0) {
					if (nElementos > 1)
						msgPanel = "Ha sido imposible eliminar los elementos seleccionados.\nCompruebe que "
								+ "no est\u00E1 intentando eliminar elementos relacionados con otras entidades.";
					else {
						msgPanel = "Ha sido imposible eliminar el elemento seleccionado.\nCompruebe que "
								+ "no est\u00E1 intentando eliminar un elemento relacionado con otras entidades.";
					}
					JOptionPane.showMessageDialog(this, msgPanel, "Atención", JOptionPane.WARNING_MESSAGE);

					listaAsignable.setSelectedIndices(indicesOriginal);
					establecerModoTrabajo(2);
					botones.modificarButton_mousePressed(null);

					pPanel.restaurarColoresDeFondo();

					return false;
				}
				else
					if (resulEliminar < nElementos) {
						JOptionPane.showMessageDialog(this,
								"Ha sido imposible eliminar alguno de los elementos seleccionados.\nCompruebe que "
										+ "no est\u00E1 intentando eliminar elementos relacionados con otras entidades.",
								"Atención", JOptionPane.WARNING_MESSAGE);

					}

				// Clears the editor and reloads the list from the graphic's document-type set so
				// it reflects what the destructor left.
				listaAsignable.setSelectedIndex(-1);
				establecerModoTrabajo(7);
				pPanel.limpiarCampos();

				inicializarListaElementos (grafico.getTipoDocumentosInvolucrados());
				return true;

			}
		}

	}
