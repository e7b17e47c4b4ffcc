/*
 * Sorts domain objects in the reverse of their own natural order. compare tests the pair against a
 * fixed list of types, one after another. For the first type that both arguments belong to, it
 * casts them, calls the first argument's compareTo with the second, and returns the negated
 * result. Nulls, pairs of different types and types not on the list fall through every test and
 * compare as equal. The class keeps no state, so one instance can be shared across sorts.
 */
package modela.bd.obj;

import java.util.Comparator;

/**
 * Raw Comparator: both parameters are Object, so one instance can sort a collection of any of the
 * listed types, and the element type is found at run time by instanceof. In a TreeSet or TreeMap
 * built with it, items that compare as 0 count as duplicates and only one is kept. This happens
 * for two objects of different listed types and for two whose natural order ties.
 */
public class OrdenInv implements Comparator
{
    /**
     * A positive result puts objeto1 after objeto2, which happens when objeto1's own compareTo
     * calls it smaller. Example with TrAccion, whose compareTo orders by name: for names "Alta"
     * and "Baja", "Alta".compareTo("Baja") is -1, negated to 1, so "Baja" sorts first and a list
     * ends up Z to A.
     */
    public int compare( Object objeto1, Object objeto2 ) 
    {
        // Stays 0 unless a branch runs, and every branch returns, so the final return only ever
        // sees 0.
        int res = 0;
            
        // Both arguments must pass the same test; a TrAccion paired with a TrFase matches neither
        // here nor later and falls through to 0. Tests run top to bottom and the first match
        // returns, so if one listed type extends another, the earlier test decides which compareTo
        // is used.
        if( objeto1 instanceof TrAccion && objeto2 instanceof TrAccion)
        {
                        
            // These casts cannot fail because instanceof has just confirmed both types.
            TrAccion objAuxA = (TrAccion)objeto1;
            TrAccion objAuxB = (TrAccion)objeto2;
           
            // Only objeto1's compareTo is called, with objeto2 as its argument. For TrAccion this
            // compares names, so a null name on either side throws NullPointerException out of the
            // sort.
            res= objAuxA.compareTo(objAuxB);
            // Negation flips the order: a negative result (objeto1 first) becomes positive
            // (objeto2 first). Zero stays zero, so ties remain ties, and a stable sort such as
            // Collections.sort keeps tied items in their input order.
            return -res;
            
        }
        
        // Every remaining block follows the same pattern: cast both, delegate to that type's own
        // compareTo, negate. To make a new type sortable, add another such block before the final
        // return. A type left out compares as 0 against everything, so its items keep their input
        // order under a stable sort.
        if( objeto1 instanceof TrAccionTareaFase && objeto2 instanceof TrAccionTareaFase)
        {
                        
            TrAccionTareaFase objAuxA = (TrAccionTareaFase)objeto1;
            TrAccionTareaFase objAuxB = (TrAccionTareaFase)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        if( objeto1 instanceof TrAccionTransicion && objeto2 instanceof TrAccionTransicion)
        {
                        
            TrAccionTransicion objAuxA = (TrAccionTransicion)objeto1;
            TrAccionTransicion objAuxB = (TrAccionTransicion)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
      
        if( objeto1 instanceof TrAviso && objeto2 instanceof TrAviso)
        {
                        
            TrAviso objAuxA = (TrAviso)objeto1;
            TrAviso objAuxB = (TrAviso)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
             if( objeto1 instanceof TrAvisoTareaFase && objeto2 instanceof TrAvisoTareaFase)
        {
                        
            TrAvisoTareaFase objAuxA = (TrAvisoTareaFase)objeto1;
            TrAvisoTareaFase objAuxB = (TrAvisoTareaFase)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
             if( objeto1 instanceof TrAvisoTransicion && objeto2 instanceof TrAvisoTransicion)
        {
                        
            TrAvisoTransicion objAuxA = (TrAvisoTransicion)objeto1;
            TrAvisoTransicion objAuxB = (TrAvisoTransicion)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        
        if( objeto1 instanceof TrBloque && objeto2 instanceof TrBloque)
        {
                        
            TrBloque objAuxA = (TrBloque)objeto1;
            TrBloque objAuxB = (TrBloque)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        if( objeto1 instanceof TrCondicion && objeto2 instanceof TrCondicion)
        {
                        
            TrCondicion objAuxA = (TrCondicion)objeto1;
            TrCondicion objAuxB = (TrCondicion)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        if( objeto1 instanceof TrCondicionTareaFase && objeto2 instanceof TrCondicionTareaFase)
        {
                        
            TrCondicionTareaFase objAuxA = (TrCondicionTareaFase)objeto1;
            TrCondicionTareaFase objAuxB = (TrCondicionTareaFase)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        
        if( objeto1 instanceof TrCondicionTransicion && objeto2 instanceof TrCondicionTransicion)
        {
                        
            TrCondicionTransicion objAuxA = (TrCondicionTransicion)objeto1;
            TrCondicionTransicion objAuxB = (TrCondicionTransicion)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        // Each type relies on its own compareTo for the key it sorts by; this comparator never
        // inspects fields itself, so changing a type's natural order changes the order here as
        // well.
        if( objeto1 instanceof TrFase && objeto2 instanceof TrFase)
        {
                        
            TrFase objAuxA = (TrFase)objeto1;
            TrFase objAuxB = (TrFase)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        if( objeto1 instanceof TrIndicacionFicha && objeto2 instanceof TrIndicacionFicha)
        {
                        
            TrIndicacionFicha objAuxA = (TrIndicacionFicha)objeto1;
            TrIndicacionFicha objAuxB = (TrIndicacionFicha)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
     
        if( objeto1 instanceof TrMetafase && objeto2 instanceof TrMetafase)
        {
                        
            TrMetafase objAuxA = (TrMetafase)objeto1;
            TrMetafase objAuxB = (TrMetafase)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        if( objeto1 instanceof TrNormativa && objeto2 instanceof TrNormativa)
        {
                        
            TrNormativa objAuxA = (TrNormativa)objeto1;
            TrNormativa objAuxB = (TrNormativa)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        if( objeto1 instanceof TrTransicion && objeto2 instanceof TrTransicion)
        {
                        
            TrTransicion objAuxA = (TrTransicion)objeto1;
            TrTransicion objAuxB = (TrTransicion)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        if( objeto1 instanceof TrOrganismo && objeto2 instanceof TrOrganismo)
        {
                        
            TrOrganismo objAuxA = (TrOrganismo)objeto1;
            TrOrganismo objAuxB = (TrOrganismo)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        if( objeto1 instanceof TrParametro && objeto2 instanceof TrParametro)
        {
                        
            TrParametro objAuxA = (TrParametro)objeto1;
            TrParametro objAuxB = (TrParametro)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        if( objeto1 instanceof TrParrafoTipDoc && objeto2 instanceof TrParrafoTipDoc)
        {
                        
            TrParrafoTipDoc objAuxA = (TrParrafoTipDoc)objeto1;
            TrParrafoTipDoc objAuxB = (TrParrafoTipDoc)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        if( objeto1 instanceof TrPerfilTareaFase && objeto2 instanceof TrPerfilTareaFase)
        {
                        
            TrPerfilTareaFase objAuxA = (TrPerfilTareaFase)objeto1;
            TrPerfilTareaFase objAuxB = (TrPerfilTareaFase)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        
        if( objeto1 instanceof TrPerfilTransEvol && objeto2 instanceof TrPerfilTransEvol)
        {
                        
            TrPerfilTransEvol objAuxA = (TrPerfilTransEvol)objeto1;
            TrPerfilTransEvol objAuxB = (TrPerfilTransEvol)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
      
        
        if( objeto1 instanceof TrPerfilUsuario && objeto2 instanceof TrPerfilUsuario)
        {
                        
            TrPerfilUsuario objAuxA = (TrPerfilUsuario)objeto1;
            TrPerfilUsuario objAuxB = (TrPerfilUsuario)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
       
        if( objeto1 instanceof TrPlantilla && objeto2 instanceof TrPlantilla)
        {
                        
            TrPlantilla objAuxA = (TrPlantilla)objeto1;
            TrPlantilla objAuxB = (TrPlantilla)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
        if( objeto1 instanceof TrPlantillaProcedimiento && objeto2 instanceof TrPlantillaProcedimiento)
        {
                        
            TrPlantillaProcedimiento objAuxA = (TrPlantillaProcedimiento)objeto1;
            TrPlantillaProcedimiento objAuxB = (TrPlantillaProcedimiento)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
      
        if( objeto1 instanceof TrPlazoCompuestoDefProc && objeto2 instanceof TrPlazoCompuestoDefProc)
        {
                        
            TrPlazoCompuestoDefProc objAuxA = (TrPlazoCompuestoDefProc)objeto1;
            TrPlazoCompuestoDefProc objAuxB = (TrPlazoCompuestoDefProc)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
         if( objeto1 instanceof TrTarea && objeto2 instanceof TrTarea)
        {
                        
            TrTarea objAuxA = (TrTarea)objeto1;
            TrTarea objAuxB = (TrTarea)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
         if( objeto1 instanceof TrTareaEnFase && objeto2 instanceof TrTareaEnFase)
        {
                        
            TrTareaEnFase objAuxA = (TrTareaEnFase)objeto1;
            TrTareaEnFase objAuxB = (TrTareaEnFase)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
         if( objeto1 instanceof TrTareaEnFaseDefProcedimiento && objeto2 instanceof TrTareaEnFaseDefProcedimiento)
        {
                        
            TrTareaEnFaseDefProcedimiento objAuxA = (TrTareaEnFaseDefProcedimiento)objeto1;
            TrTareaEnFaseDefProcedimiento objAuxB = (TrTareaEnFaseDefProcedimiento)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
         if( objeto1 instanceof TrTipoActo && objeto2 instanceof TrTipoActo)
        {
                        
            TrTipoActo objAuxA = (TrTipoActo)objeto1;
            TrTipoActo objAuxB = (TrTipoActo)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
         if( objeto1 instanceof TrTipoDocumento && objeto2 instanceof TrTipoDocumento)
        {
                        
            TrTipoDocumento objAuxA = (TrTipoDocumento)objeto1;
            TrTipoDocumento objAuxB = (TrTipoDocumento)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
        
         if( objeto1 instanceof TrTipoIndicacionFicha && objeto2 instanceof TrTipoIndicacionFicha)
        {
                        
            TrTipoIndicacionFicha objAuxA = (TrTipoIndicacionFicha)objeto1;
            TrTipoIndicacionFicha objAuxB = (TrTipoIndicacionFicha)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
         
         if( objeto1 instanceof TrTipoOrganismo && objeto2 instanceof TrTipoOrganismo)
        {
                        
            TrTipoOrganismo objAuxA = (TrTipoOrganismo)objeto1;
            TrTipoOrganismo objAuxB = (TrTipoOrganismo)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
         
         if( objeto1 instanceof TrOrganismoProc && objeto2 instanceof TrOrganismoProc)
        {
                        
            TrOrganismoProc objAuxA = (TrOrganismoProc)objeto1;
            TrOrganismoProc objAuxB = (TrOrganismoProc)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
         
         if( objeto1 instanceof TrTipoParrafo && objeto2 instanceof TrTipoParrafo)
        {
                        
            TrTipoParrafo objAuxA = (TrTipoParrafo)objeto1;
            TrTipoParrafo objAuxB = (TrTipoParrafo)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
         
         if( objeto1 instanceof TrTransicion && objeto2 instanceof TrTransicion)
        {
                        
            TrTransicion objAuxA = (TrTransicion)objeto1;
            TrTransicion objAuxB = (TrTransicion)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
         

         if( objeto1 instanceof TrVariable && objeto2 instanceof TrVariable)
        {
                        
            TrVariable objAuxA = (TrVariable)objeto1;
            TrVariable objAuxB = (TrVariable)objeto2;
           
            res= objAuxA.compareTo(objAuxB);
            return -res;
            
        }
         
        // Reached for null arguments, mixed-type pairs and unlisted types; res is still 0, so the
        // pair is reported as equal rather than rejected with an exception.
        return -res;
    }
}
