/*
 * A Swing applet that embeds a BeanModela. On init it loads a procedure from the urlDDP parameter,
 * optionally with a file from urlExp, and then calls zoomExtensionTotal. Any failure during init
 * is shown to the user in an error dialog and printed, not propagated.
 */
package modela.applet;

import java.awt.BorderLayout;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

import modela.bean.BeanModela;
import modela.bean.exception.BeanModelaException;

public class ModelaApplet extends JApplet {

	private static final long serialVersionUID = 8772671972209893988L;
	private final BeanModela beanModela1 = new BeanModela();


	//Initialize the applet
	public void init() {
		System.out.println("- [ Info ] ########## INIT DEL APPLET: Se inicia la aplicación");
		try {
			jbInit();
			// urlDDP is required. urlExp is optional and chooses between cargarDDP and
			// cargarExpediente.
			String urlDDP = getParameter("urlDDP");
			String urlExp = getParameter("urlExp");
			if (urlDDP == null){
				throw new BeanModelaException("Parámetros erróneos: urlDDP" +
				" requerida y no recibida.");
			}
			if(urlExp == null){
				System.out.println("- [ Info ] INICIANDO REPRESENTACIÓN...");
				System.out.println("- Procedimiento: "+ urlDDP);
				System.out.println("- Expediente: " + "No indicado");
				beanModela1.cargarDDP(urlDDP);
			} else {
				System.out.println("- [ Info ] INICIANDO REPRESENTACIÓN...");
				System.out.println("- Procedimiento: "+ urlDDP);
				System.out.println("- Expediente: "+ urlExp);
				beanModela1.cargarExpediente(urlDDP, urlExp);
			}
			// Reached after either load path, and skipped when loading throws.
			beanModela1.zoomExtensionTotal();
		} catch (BeanModelaException bE){
			JOptionPane.showMessageDialog(this, "Error catalogado:\n" +
					bE.getMessage(), "Applet de Model@", JOptionPane.ERROR_MESSAGE);
			bE.printStackTrace();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Error inesperado:\n" +
					e.getMessage(), "Applet de Model@", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	//Component initialization
	private void jbInit() throws Exception {  
		getContentPane().add(beanModela1, BorderLayout.CENTER);
		validate();
	}

	//Destroy the applet
	public void destroy()
	{
		System.out.println("[ Info ] ########## DESTROY DEL APPLET: Se cierra la aplicación");
		super.destroy();
	}

}
