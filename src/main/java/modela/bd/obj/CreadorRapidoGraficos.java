package modela.bd.obj;

public class CreadorRapidoGraficos {

    private static String strPrefijoFase="FASE";

    public CreadorRapidoGraficos() {
    }

    /**
     * Builds a new, unsaved fase named "FASE n", using the smallest n from 1 whose name is not
     * already in fasesTotales. It returns null if either argument is null.
     */
    public static TrFase crearFase(ConjuntoDatosFase fasesTotales, TrMetafase metafaseActiva){

        if (fasesTotales == null) return null;
        if (metafaseActiva == null) return null;

        int identificadorFase=1;
        String nombreFase=CreadorRapidoGraficos.strPrefijoFase+" "+String.valueOf(identificadorFase);

        TrFase faseCreada=new TrFase();
        faseCreada.setNOMBRE(nombreFase);

        // Each loop pass tries the next number; e.g. if "FASE 1" and "FASE 2" exist, the result is
        // "FASE 3". The fase is not added to fasesTotales.
        while(fasesTotales.existeElemento(faseCreada,true)!=null){
            //si la fase existe me quedo con el siguiente nombre
            identificadorFase++;
            nombreFase=CreadorRapidoGraficos.strPrefijoFase+" "+
                                 String.valueOf(identificadorFase);
            //coloco el nuevo nombre a la fase
            faseCreada.setNOMBRE(nombreFase);
        }//Fin mientras exista fase

        //copio la metafase activa.
        faseCreada.setMETAFASE(metafaseActiva);

        //pongo la descripcion
        faseCreada.setDESCRIPCION("--");

        //devuelvo la fase creada
        return faseCreada;
    }//Fin creo fase
}
