/*
 * Keeps one static counter shared by all callers. getID increments before returning, so the first
 * ID after reset is 1.
 */
package lordeno.util;

public class GeneradorID {
	private static long ID = 0;

	public static long getID(){
		ID++;
		return ID;
	}
	
	public static void reset(){
		ID = 0;
	}
	
	public static void actualizarMaximaID(long pID){
		if (ID < pID)
			ID = pID;
	}
	
	public static void setID(long pID){
		ID = pID;
	}
}
