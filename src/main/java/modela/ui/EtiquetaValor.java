/*
 * Holds one label/value string pair, set through the constructor or setters. getValor returns an
 * empty string when no value is set, while getEtiqueta can return null.
 */
package modela.ui;

public class EtiquetaValor {
  String strEtiqueta = null;
  String strValor = null;
  
  public EtiquetaValor(){
  }
  
  public EtiquetaValor( String etiqueta, String valor ){
    strEtiqueta = etiqueta;
    strValor = valor;
  }
  
  public void setEtiqueta( String pEtiqueta ){
    strEtiqueta = pEtiqueta;
  }
  
  public String getEtiqueta(){
    return strEtiqueta;
  }

  
  public void setValor( String pValor ){
    strValor = pValor;
  }
  
  public String getValor(){
    if( strValor == null ) return "";
    return strValor;
  }
  
  
}
