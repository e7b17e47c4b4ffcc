package modela.bd.obj;

import lordeno.util.GeneradorID;

import java.awt.Color;
import java.math.BigDecimal;

import modela.graf.Referencia;

/**
 * Objeto gráfico de la relación entre la fase y la definición del proceso
 */
public class TrFaseGr extends Referencia implements Cloneable {

    /**
     * Gets its own GeneradorID value in the constructor, separate from the id of the phase it
     * draws. setID overwrites it.
     */
    private BigDecimal idGraficoFase;
    /**
     * Position and size start at 0 and both colours stay null until assigned, so a new shape has
     * no extent until it is placed.
     */
    private long posX = 0;
    private long posY = 0;
    private long nAncho = 0;
    private long nAlto = 0;
    private Color colorFondo;
    private Color colorTexto;

    protected TrFase trFase;
    protected DefProcGr dDPGr;

    public TrFaseGr() {
        idGraficoFase = BigDecimal.valueOf(GeneradorID.getID());
        trFase = null;
        dDPGr = null;
        colorFondo = null;
        colorTexto = null;
    }

    public long getX() {
        return posX;
    }

    public void setX(long pValor) {
        posX = pValor;
    }

    public long getY() {
        return posY;
    }

    public void setY(long pValor) {
        posY = pValor;
    }

    public long getAncho() {
        return nAncho;
    }

    public void setAncho(long pValor) {
        nAncho = pValor;
    }

    public long getAlto() {
        return nAlto;
    }

    public void setAlto(long pValor) {
        nAlto = pValor;
    }

    /**
     * Returns the BigDecimal itself, unlike TrFase.getID, which returns a double.
     */
    public BigDecimal getID() {
        return idGraficoFase;
    }

    public void setID(BigDecimal pValor) {
        idGraficoFase = pValor;
    }

    /**
     * Asigna el color de fondo del objeto gráfico
     */
    public void setColorFondo(Color cColor) {
        colorFondo = cColor;
    }

    /**
     * Asigna el color del texto del objeto gráfico
     */
    public void setColorTexto(Color cColor) {
        colorTexto = cColor;
    }

    /**
     * Devuelve el color de fondo de este objeto gráfico
     * @return Color El color de fondo del objeto gráfico
     */
    public Color getColorFondo() {
        return colorFondo;
    }

    /**
     * Devuelve el color del texto de este objeto gráfico
     * @return Color El color del texto del objeto gráfico
     */
    public Color getColorTexto() {
        return colorTexto;
    }

    /**
     * Asigna una nueva Fase a este objeto gráfico
     * @param nuevaFase La nueva Fase
     */
    public void setTrFase(TrFase nuevaFase) {
        trFase = nuevaFase;
    }

    /**
     * Devuelve la Fase que tiene este objeto gráfico
     * @return TrFase La Fase del objeto gráfico
     */
    public TrFase getTrFase() {
        return trFase;
    }

    /**
     * Devuelve el nombre a mostrar para este objeto gráfico en el diagrama
     * @return String El nombre a mostrar para este gráfico
     */
    public String getNombre() {
        // Without a phase the label is the empty string, but a phase with no name still yields
        // null.
        if (trFase == null) {
            return "";
        }
        return trFase.getNOMBRE();
    }

    /**
     * Asigna una definición de proceso al objeto de fase
     */
    public void setDefProcGr(DefProcGr nuevoDefProc) {
        dDPGr = nuevoDefProc;
    }

    /**
     * Devuelve el objeto gráfico la definición de proceso donde está 
     * incluido este objeto gráfico.
     * Esta función puede devolver null, si todavía no se ha incluido la
     * fase en la definición de proceso.
     * @return DefProcGr El objeto gráfico de la definición de proceso
     */
    public DefProcGr getDefProcGr() {
        return dDPGr;
    }

}
