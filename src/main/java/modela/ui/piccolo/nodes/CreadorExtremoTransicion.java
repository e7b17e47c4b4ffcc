package modela.ui.piccolo.nodes;

import modela.bd.obj.TrFaseGr;
import modela.ui.piccolo.PCanvasModela;

/** 
 * Clase para crear los extremos de las transiciones del diagrama
 */
public class CreadorExtremoTransicion {

	/**
	 * Crea un nuevo extremo de transicion segun su tipo
	 * @param faseGr Fase grafica asociada al extremo.
	 * @param strTipo tipo de nodo extremo.
	 * @param pCanvas Canvas donde se esta trabajando.
	 * @return PNodoGrafico nodo grafico extremo, o null si el tipo no es conocido
	 */
	public static PNodoGrafico crearExtremo(TrFaseGr faseGr, String strTipo, PCanvasModela pCanvas){
		
		// These codes match the sTipo each node class sets, for example "D" for DivisionPNode. An
		// unknown code returns null, and a null strTipo throws NullPointerException.
		if(strTipo.equals("FA")) return new FasePNode(faseGr, pCanvas);
		else if(strTipo.equals("I")) return new InicioPNode(faseGr, pCanvas);
		else if(strTipo.equals("F")) return new FinPNode(faseGr, pCanvas);
		else if(strTipo.equals("U")) return new UnionPNode(faseGr, pCanvas);
		else if(strTipo.equals("D")) return new DivisionPNode(faseGr, pCanvas);
		else if(strTipo.equals("ES")) return new EventoSalidaPNode(faseGr, pCanvas);
		else if(strTipo.equals("EN")) return new EventoSinSalidaPNode(faseGr, pCanvas);
		else return null;		
	}
}
