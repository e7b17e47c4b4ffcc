/*
 * Holds the on/off switches that configure the full guia report. Every field is a package-private
 * boolean with a getter and setter and no validation. All flags default to true except m_bEntrada
 * and m_bSalida, which start false while m_bAmbas starts true. Each method reads or writes only
 * its own field, so nothing keeps related flags consistent. Because the fields are
 * package-private, other classes in modela.ui.informes can also write them directly, bypassing the
 * setters.
 */
package modela.ui.informes;

/**
 * Contiene todos los parametros necesarios que configuran el informe completo de guia.
 */
public class ParametrosInformeGuia {
	boolean m_bAgruparMetafases = true;
	boolean m_bEntrada = false;
	boolean m_bSalida = false;
	/**
	 * Starting with Ambas true and Entrada and Salida false selects one of the three by default.
	 * No setter clears the other two.
	 */
	boolean m_bAmbas = true;	
	/**
	 * Perfil, Accion, Condicion and Aviso form a set repeated for Entrada, Salida and Tarea,
	 * giving twelve flags, each defaulting to true.
	 */
	boolean m_bPerfilEntrada = true;
	boolean m_bAccionEntrada = true;
	boolean m_bCondicionEntrada = true;
	boolean m_bAvisoEntrada = true;
	boolean m_bPerfilSalida = true;
	boolean m_bAccionSalida = true;
	boolean m_bCondicionSalida = true;
	boolean m_bAvisoSalida = true;
	boolean m_bPerfilTarea = true;
	boolean m_bAccionTarea = true;
	boolean m_bCondicionTarea = true;
	boolean m_bAvisoTarea = true;
	/**
	 * Plazos and PlazosTareas are separate flags, so turning one off leaves the other as it was.
	 */
	boolean m_bMostrarPlazos = true;
	boolean m_bMostrarPlazosTareas = true;
	boolean m_bMostrarTransiciones = true;
	boolean m_bMostrarTareas = true;
	
	/**
	 * Four further flags, all defaulting to true; below, their getters appear before their
	 * setters.
	 */
	boolean m_bGenerar = true;
	boolean m_bIncorporar = true;
	boolean m_bManipular = true;
	boolean m_bOtras = true;
  
	/**
	 * Empty constructor; all defaults come from the field initializers above.
	 */
	public ParametrosInformeGuia() {
	}

	public void setAgruparMetafases( boolean bAgruparMetafases ) {
		m_bAgruparMetafases = bAgruparMetafases;
	}
	
	public boolean isAgruparMetafases() {
		return m_bAgruparMetafases;
	}	
	/**
	 * Setting Entrada to true leaves Ambas unchanged, so both can end up true at once.
	 */
	public void setEntrada( boolean bEntrada ) {
		m_bEntrada = bEntrada;
	}
	
	public boolean isEntrada() {
		return m_bEntrada;
	}	
	public void setSalida( boolean bSalida ) {
		m_bSalida = bSalida;
	}
	
	public boolean isSalida() {
		return m_bSalida;
	}	
	public void setAmbas( boolean bAmbas ) {
		m_bAmbas = bAmbas;
	}
	
	public boolean isAmbas() {
		return m_bAmbas;
	}
	public void setPerfilEntrada( boolean bPerfilEntrada ) {
		m_bPerfilEntrada = bPerfilEntrada;
	}
	
	public boolean isPerfilEntrada() {
		return m_bPerfilEntrada;
	}
	public void setAccionEntrada( boolean bAccionEntrada ) {
		m_bAccionEntrada = bAccionEntrada;
	}
	
	public boolean isAccionEntrada() {
		return m_bAccionEntrada;
	}
	public void setCondicionEntrada( boolean bCondicionEntrada ) {
		m_bCondicionEntrada = bCondicionEntrada;
	}
	
	public boolean isCondicionEntrada() {
		return m_bCondicionEntrada;
	}
	public void setAvisoEntrada( boolean bAvisoEntrada ) {
		m_bAvisoEntrada = bAvisoEntrada;
	}
	
	public boolean isAvisoEntrada() {
		return m_bAvisoEntrada;
	}
	public void setPerfilSalida( boolean bPerfilSalida ) {
		m_bPerfilSalida = bPerfilSalida;
	}
	
	public boolean isPerfilSalida() {
		return m_bPerfilSalida;
	}
	public void setAccionSalida( boolean bAccionSalida ) {
		m_bAccionSalida = bAccionSalida;
	}
	
	public boolean isAccionSalida() {
		return m_bAccionSalida;
	}
	public void setCondicionSalida( boolean bCondicionSalida ) {
		m_bCondicionSalida = bCondicionSalida;
	}
	
	public boolean isCondicionSalida() {
		return m_bCondicionSalida;
	}
	public void setAvisoSalida( boolean bAvisoSalida ) {
		m_bAvisoSalida = bAvisoSalida;
	}
	
	public boolean isAvisoSalida() {
		return m_bAvisoSalida;
	}
	public void setPerfilTarea( boolean bPerfilTarea ) {
		m_bPerfilTarea = bPerfilTarea;
	}
	
	public boolean isPerfilTarea() {
		return m_bPerfilTarea;
	}
	public void setAccionTarea( boolean bAccionTarea ) {
		m_bAccionTarea = bAccionTarea;
	}
	
	public boolean isAccionTarea() {
		return m_bAccionTarea;
	}
	public void setCondicionTarea( boolean bCondicionTarea ) {
		m_bCondicionTarea = bCondicionTarea;
	}
	
	public boolean isCondicionTarea() {
		return m_bCondicionTarea;
	}
	public void setAvisoTarea( boolean bAvisoTarea ) {
		m_bAvisoTarea = bAvisoTarea;
	}
	
	public boolean isAvisoTarea() {
		return m_bAvisoTarea;
	}
	public void setMostrarPlazos( boolean bMostrarPlazos ) {
		m_bMostrarPlazos = bMostrarPlazos;
	}
	
	public boolean isMostrarPlazos() {
		return m_bMostrarPlazos;
	}
	public void setMostrarPlazosTareas( boolean bMostrarPlazosTareas ) {
		m_bMostrarPlazosTareas = bMostrarPlazosTareas;
	}
	
	public boolean isMostrarPlazosTareas() {
		return m_bMostrarPlazosTareas;
	}
	public void setMostrarTransiciones( boolean bMostrarTransiciones ) {
		m_bMostrarTransiciones = bMostrarTransiciones;
	}
	
	public boolean isMostrarTransiciones() {
		return m_bMostrarTransiciones;
	}
	public void setMostrarTareas( boolean bMostrarTareas ) {
		m_bMostrarTareas = bMostrarTareas;
	}
	
	/**
	 * isMostrarTareas is independent of the Tarea perfil/accion/condicion/aviso flags; turning it
	 * off does not change them.
	 */
	public boolean isMostrarTareas() {
		return m_bMostrarTareas;
	}
	/** 
	 * Getter del parámetro de informe completo de Generar.
	 * @return
	 */
	public boolean isGenerar() {
		return m_bGenerar;
	}
	/**
	 * Setter del parámetro de informe completo de Generar.
	 * @param bGenerar
	 */
	public void setGenerar(boolean bGenerar) {
		m_bGenerar = bGenerar;
	}
	/** 
	 * Getter del parámetro de informe completo de Incorporar.
	 * @return
	 */
	public boolean isIncorporar() {
		return m_bIncorporar;
	}
	/**
	 * Setter del parámetro de informe completo de Incorporar.
	 * @param bIncorporar
	 */
	public void setIncorporar(boolean bIncorporar) {
		m_bIncorporar = bIncorporar;
	}
	/**
	 * Getter del parámetro de informe de Manipular.
	 * @return
	 */
	public boolean isManipular() {
		// Stays true unless setManipular(false) has been called or the field was written directly.
		return m_bManipular;
	}
	/**
	 * Setter del parámetro de informe de Manipular.
	 * @param bManipular
	 */
	public void setManipular(boolean bManipular) {
		m_bManipular = bManipular;
	}
	/**
	 * Getter del parámetro de informe de Otras.
	 * @return
	 */
	public boolean isOtras() {
		return m_bOtras;
	}
	/**
	 * Setter del parámetro de informe de Otras.
	 * @param bOtras
	 */
	public void setOtras(boolean bOtras) {
		// Like every setter here, accepts either value and touches no other flag.
		m_bOtras = bOtras;
	}
}
