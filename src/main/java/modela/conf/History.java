package modela.conf;

/**
 * Entrada del historial: guarda la ruta de un fichero abierto.
 */

public class History {

private String ruta = null;
	
	/**
	 * Gets the ruta from this History.
	 *
	 * @return the value of the ruta in this History.
	 */
	public String getRuta() {
		return this.ruta;
	}
	
	/**
	 * Sets the ruta in this History.
	 *
	 * @param ruta the valor to set.
	 */
	public void setRuta(String ruta) {
		this.ruta = ruta;
	}
	
	
	/**
	 * Gets the nombre from this History.
	 *
	 * @return the value of the nombre in this History.
	 */
	public String getNombre() {
		
		String aux = new String();
		int i;
		// 47 is '/'. Returns the text after the last slash, so "a/b/c.xml" gives "c.xml". With no
		// slash i is -1 and the whole path is returned. A null ruta throws NullPointerException.
		i = ruta.lastIndexOf(47);
		for (int j = i+1; j <= ruta.length()-1; j++) {
			aux += ruta.charAt(j);
		}
		return aux;
	}
	
	/**
	 * Indicate the equality of the History given.
	 * 
	 * @param obj History.
	 * @return boolean. <code>true</code> is Equal to this object; <code>false</code>If is not.
	 */    
    public boolean equals (History obj) {    	
        // This overloads equals(Object) rather than overriding it, so collections still use
        // identity. It throws NullPointerException if obj or its ruta is null.
        return obj.getRuta().equals(ruta);
    }
}
