package lordeno.util;

/**
 * Clase con m√©todos de utilidad en la comparaci√≥n de conjuntos entre objetos.
 *
 */
public class UtilObj {
	
	/**
	 * Este m√©todo verifica si dos valores lÛgicos son distintos entre ellos. La correspondencia ser√≠a con
	 * una operaci√≥n lÛgica XOR de dos variables booleanas. 
	 * <code>
	 * <pre>
	 * b1    b2    XOR     !=
	 * ---------------------
	 * 0     0      0       0
	 * 0     1      1       1
	 * 1     0      1       1
	 * 1     1      0       0
	 * </pre>
	 * </code>
	 * 
	 * @param b1 valor booleano 1
	 * @param b2 valor booleano 2
	 * @return <code>true</code> si y s√≥lo si b1 != b2
	 */
	public static boolean xor(boolean b1, boolean b2) {
		// Equivalent to b1 != b2.
		if (b1 && !b2){
			return true;
		}
		if (!b1 && b2){
			return true;
		}
		return false;
	}
	
	/**
	 * Este m√©todo comprueba si algÛn valor de los dos argumentos recibidos es <b>nulo</b> (null)
	 * 
	 * @param obj1 objeto 1
	 * @param obj2 objeto 2
	 * @return <code>true</code> si y s√≥lo si uno de los dos objetos es nulo
	 * @see xor(boolean b1, boolean b2)
	 */
	public static boolean isAnyNull(Object obj1, Object obj2){
		// False when both are null. This is an exclusive test, unlike "either is null".
		if (obj1 == null && obj2 != null){
			return true;
		} else if (obj1 != null && obj2 == null){
			return true;
		}
		return false;
	}

	/**
	 * Este m√©todo comprueba si los dos valores de los argumentos recibidos son <b>nulos</b> (null)
	 * 
	 * @param obj1 objeto 1
	 * @param obj2 objeto 2
	 * @return <code>true</code> si y s√≥lo si ambos objetos son nulos
	 */
	public static boolean areBothNull(Object obj1, Object obj2){
		// This complements isAnyNull: isAnyNull covers exactly one null, and this covers both.
		return (obj1 == null && obj2 == null);
	}

	/**
	 * @return <code>true</code> si ambos objetos son nulos o el primero es igual al segundo
	 */
	public static boolean igualesNulos(Object obj1, Object obj2){
		return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
	}
}
