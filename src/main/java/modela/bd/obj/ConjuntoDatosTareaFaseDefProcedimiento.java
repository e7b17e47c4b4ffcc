package modela.bd.obj;

import modela.bd.ConjuntoDatosModela;

/**
 * Descripcion de la clase<br>
 * Este es la colección de objetos de la clase TrTareaEnFaseDefProcedimiento.<br>
 * 
 */
public class ConjuntoDatosTareaFaseDefProcedimiento extends ConjuntoDatosModela {
	
	/*
	 *  Añade al conjunto de datos una TareaEnFase si no fue añadida con anterioridad, y devuelve
	 *  su referencia en el conjunto de datos
	 *  
	 *  @param tareaEnFase -> Objeto TareaEnFase cuya referencia se almacena en el conjunto
	 */
	public TrTareaEnFaseDefProcedimiento add (TrTareaEnFase tareaEnFase) { 
		// A null argument adds nothing and returns null.
		if (tareaEnFase == null) { 
			return null;
		}
		TrTareaEnFaseDefProcedimiento tareaEnFaseDefProc = null;
		TrTareaEnFase tareaEnFaseAux = null;
				
		// With no list or an empty one there is nothing to compare, so a new wrapper is created
		// and added straight away.
		if (this.getListaDatos() == null) { 			
			return crearObjTareaEnFaseDefProcedimiento(tareaEnFase);
		} else {
			// Ya hay lista; pero hay que comprobar si hay algo
			if (this.getListaDatos().size() <= 0) { 				
				return crearObjTareaEnFaseDefProcedimiento(tareaEnFase);
			} else {
				// Ya hay algo; lo comparo con todo
				for (int i=0;i<this.getListaDatos().size();i++) { 					
					// Null entries and entries without a TareaEnFase are skipped. Equality is
					// TrTareaEnFase.equals, so an equal but distinct instance gets back the
					// wrapper already stored rather than a second one.
					tareaEnFaseDefProc = (TrTareaEnFaseDefProcedimiento)this.getListaDatos().get(i);
					if (tareaEnFaseDefProc != null) {
						tareaEnFaseAux = (TrTareaEnFase)tareaEnFaseDefProc.getTareaEnFase();
						if (tareaEnFaseAux != null) {
							if (tareaEnFaseAux.equals(tareaEnFase)) { 								
								return tareaEnFaseDefProc;
							}
						}
					}
				} 
			}
		}
		// Reached only when no stored wrapper matched. The new wrapper is appended, so a later add
		// of an equal TareaEnFase returns it instead of adding again.
		return crearObjTareaEnFaseDefProcedimiento(tareaEnFase);
	}	
	
	/*
	 *  Crea un objeto TareaEnFaseDefProcedimiento y lo añade a la lista del conjunto de datos.
	 *  
	 *  @param tareaEnFase -> Objeto TareaEnFase cuya referencia se almacena en el objeto TareaEnFaseDefProcedimiento
	 */
	private TrTareaEnFaseDefProcedimiento crearObjTareaEnFaseDefProcedimiento (TrTareaEnFase tareaEnFase) {
		
		if (tareaEnFase == null) {
			return null;
		}
		TrTareaEnFaseDefProcedimiento tareaEnFaseDefProc = null;	
		
		// The wrapper is added to this set before it is returned, which is what lets add() find it
		// on the next call with an equal TareaEnFase.
		tareaEnFaseDefProc = new TrTareaEnFaseDefProcedimiento();
		tareaEnFaseDefProc.setTareaEnFase(tareaEnFase);
		this.add(tareaEnFaseDefProc);
		
		return tareaEnFaseDefProc;
	}
	
	/*
	 *  Comprueba si hay un objeto TareaEnFaseDefProcedimiento en el conjunto de datos que
	 *  contenga el ID de la TareaEnFase recibida y lo devuelve.
	 *  
	 *  @param ffaseID -> ID de la TareaEnFase a buscar
	 */
	public TrTareaEnFaseDefProcedimiento getTareaEnFaseDefProcedimiento (double ffaseID) {
		
		TrTareaEnFaseDefProcedimiento tareaEnFaseDefProc = null;	
		TrTareaEnFase tareaEnFaseAux = null;
						
		// Returns null on a missing or empty list. Otherwise it returns the first wrapper whose
		// TareaEnFase has getID() equal to ffaseID, skipping null entries and wrappers without a
		// TareaEnFase.
		if (this.getListaDatos() == null) { 			
			return null;
		} else {
			// Ya hay lista; pero hay que comprobar si hay algo
			if (this.getListaDatos().size() <= 0) { 				
				return null;
			} else {
				// Ya hay algo; lo comparo con todo
				for (int i=0;i<this.getListaDatos().size();i++) { 					
					tareaEnFaseDefProc = (TrTareaEnFaseDefProcedimiento)this.getListaDatos().get(i);
					if (tareaEnFaseDefProc != null) {
						tareaEnFaseAux = (TrTareaEnFase)tareaEnFaseDefProc.getTareaEnFase();
						if (tareaEnFaseAux != null) {
							if (tareaEnFaseAux.getID() == ffaseID) { 								
								return tareaEnFaseDefProc;
							}
						}
					}
				} 
			}
		}
		return null;
	}
	
	/*
	 *  Comprueba si hay un objeto TareaEnFaseDefProcedimiento en el conjunto de datos que
	 *  contenga el ID de la TareaEnFase recibida y UnaTareaEnFase asociada con el TipoTarea
	 *  recibido
	 *  
	 *  @param ffaseID -> ID de la TareaEnFase a buscar
	 */
	public boolean existeTipoTarea (double ffaseID, TrTipoTarea tipoTarea) {
		TrTareaEnFaseDefProcedimiento tareaEnFaseDefProc = null;	
		TrTareaEnFase tareaEnFaseAux = null;		
						
		// ffaseID is compared with the phase's ID, getFase().getID(), not with the TareaEnFase's
		// own ID. The task type is matched by reference with ==, so the argument must be the very
		// instance the task holds. The first hit returns true, and a missing or empty list gives
		// false.
		if (this.getListaDatos() == null) { 			
			return false;
		} else {
			// Ya hay lista; pero hay que comprobar si hay algo
			if (this.getListaDatos().size() <= 0) { 				
				return false;
			} else {
				// Ya hay algo; lo comparo con todo
				for (int i=0;i<this.getListaDatos().size();i++) { 					
					tareaEnFaseDefProc = (TrTareaEnFaseDefProcedimiento)this.getListaDatos().get(i);
					if (tareaEnFaseDefProc != null) {
						tareaEnFaseAux = (TrTareaEnFase)tareaEnFaseDefProc.getTareaEnFase();
						if (tareaEnFaseAux != null) {
							// Hay una TareaEnFase, y sirve si cumple las dos condiciones
							if ( (tareaEnFaseAux.getFase() != null) && (tareaEnFaseAux.getFase().getID() == ffaseID) ) {
								// Aún queda una condición; ver si contiene una tarea y del tipo indicado
								if ( (tareaEnFaseAux.getTarea() != null) && 
									 (tareaEnFaseAux.getTarea().getTrTipoTarea() == tipoTarea) ) {
									return true;
								}
							}
						}
					}
				} 
			}
		}
		return false;	
	}
	
	/*
	 *  Comprueba si hay un objeto TareaEnFaseDefProcedimiento en el conjunto de datos que
	 *  cumpla todas las condiciones requeridas para devolver true.
	 *  
	 *  @param ffaseID -> ID de la TareaEnFase a buscar
	 */
	public boolean existeTipoTareaMultiple (double ffaseID, TrTipoTarea tipoTarea) {
								
		// Applies the same phase and task type test as existeTipoTarea, narrowed to
		// TrDocumentoPermitido tasks whose document type is set and multiple. The task type is
		// again compared by reference, and a missing or empty list gives false.
		if (this.getListaDatos() == null) { 			
			return false;
		} else {
			// Ya hay lista; pero hay que comprobar si hay algo
			if (this.getListaDatos().size() <= 0) { 				
				return false;
			} else {
				// Ya hay algo; lo comparo con todo
				TrTareaEnFaseDefProcedimiento tareaEnFaseDefProc = null;			
				TrTareaEnFase tareaEnFaseAux = null;
				for (int i=0;i<this.getListaDatos().size();i++) { 					
					tareaEnFaseDefProc = (TrTareaEnFaseDefProcedimiento)this.getListaDatos().get(i);
					if (tareaEnFaseDefProc != null) {
						tareaEnFaseAux = (TrTareaEnFase)tareaEnFaseDefProc.getTareaEnFase();
						if (tareaEnFaseAux != null) {
							// Tiene que cumplir 5 condiciones:
							// 		-ID de la Fase recibida como argumento
							//		-ser una TrDocumentoPermitido
							//		-TipoDocumento definido
							//		-TipoDocumento múltiple
							//		-TipoTarea recibido como argumento
							if ( (tareaEnFaseAux.getFase() != null) && (tareaEnFaseAux.getFase().getID() == ffaseID) ) {
								// Hay que continuar con otra condición
								if ( (tareaEnFaseAux.getTarea() != null) && 
									 (tareaEnFaseAux.getTarea() instanceof TrDocumentoPermitido) ) {
									// Hay que continuar con otra condición
									if ( (((TrDocumentoPermitido)tareaEnFaseAux.getTarea()).getTipoDocumento() != null) &&
										(((TrDocumentoPermitido)tareaEnFaseAux.getTarea()).getTipoDocumento().isMultiple()) ) {
										// Hay que continuar con otra condición
										if (tareaEnFaseAux.getTarea().getTrTipoTarea() == tipoTarea) {
											return true;
										}
									}
								}
							}
						}
					}
				} 
			}
		}
		return false;	
	}
}
