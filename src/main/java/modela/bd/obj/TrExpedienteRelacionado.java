/*
 * Describes a link from one expediente to another: the related id, a relation type code,
 * observations, component name, title and number. TrExpediente collects these through
 * addExpedienteRelacionado. toString shows the number, and toEtiquetaValor gives label/value pairs
 * only when number and type are both set.
 */
package modela.bd.obj;

import lordeno.bd.tpo.TpoPK;

import java.util.ArrayList;

import modela.ui.EtiquetaValor;
import modela.ui.Etiquetable;

public class TrExpedienteRelacionado implements Etiquetable 
{
 public static String DESC_TIPO_RELACION_M="Maestro";
 public static String DESC_TIPO_RELACION_D="Detalle";
 public static String DESC_TIPO_RELACION_I="Igualdad";
  
 /**
  * Codes meant for the tipo field; toEtiquetaValor shows tipo as stored, not the matching
  * description.
  */
 public static String TIPO_RELACION_M="M";
 public static String TIPO_RELACION_D="D";
 public static String TIPO_RELACION_I="I";
  
 private TpoPK idExpRelacionado=null;
 private String tipo=null;
 private String observaciones=null;
 private String nombreComponente=null;
 private String titulo=null;
 private String numero=null; 
 
 public TrExpedienteRelacionado()
 {
  idExpRelacionado=null;
  tipo=null;
  observaciones=null;
  nombreComponente=null;
  titulo=null;
  numero=null;  
 }

 public void setTipo(String tipo)
 {
  this.tipo = tipo;
 }

 public String getTipo() 
 {
  return tipo;
 }

 public void setObservaciones(String observaciones) 
 {
  this.observaciones = observaciones;
 }

 public String getObservaciones() 
 {
  return observaciones;
 }

 public void setNombreComponente(String nombreComponente) 
 {
  this.nombreComponente = nombreComponente;
 }

 public String getNombreComponente() 
 {
  return nombreComponente;
 }

 public void setTitulo(String titulo)
 {
  this.titulo = titulo;
 }

 public String getTitulo() 
 {
  return titulo;
 }

 public void setNumero(String numero) 
 {
  this.numero = numero;
 }

 public String getNumero() 
 {
  return numero;
 }

 public void setIdExpRelacionado(TpoPK idExpRelacionado)
 {
  this.idExpRelacionado = idExpRelacionado;
 }

 public TpoPK getIdExpRelacionado() 
 {
  return idExpRelacionado;
 }
 
 /**
  * Returns the number when set, else a fixed message; the title is not used.
  */
 public String toString()
 {
  if(this.getNumero()!=null)
  {
   return this.getNumero();
  }
  else
  { return "Expediente relacionado sin número"; }
 }
 
 /**
  * Returns five pairs: Número, Título, Observaciones, Componente and Tipo de relación. It returns
  * null when number or type is missing. Título, Observaciones and Componente get a value only when
  * the field is non-null.
  */
 public ArrayList toEtiquetaValor()
 {
  if((this.getNumero()!=null) && (this.getTipo()!=null))
  {

   ArrayList arrEtiquetasValor=new ArrayList();
   EtiquetaValor etiquetaValor=null;
   
   etiquetaValor=new EtiquetaValor("Número",this.getNumero());
   arrEtiquetasValor.add(etiquetaValor);
   etiquetaValor=new EtiquetaValor();
   etiquetaValor.setEtiqueta("Título");
   if(this.getTitulo()!=null)
   {
    etiquetaValor.setValor(this.getTitulo());
   }
   arrEtiquetasValor.add(etiquetaValor);

   etiquetaValor=new EtiquetaValor();
   etiquetaValor.setEtiqueta("Observaciones");
   if(this.getObservaciones()!=null)
   {
    etiquetaValor.setValor(this.getObservaciones());
   }
   arrEtiquetasValor.add(etiquetaValor);
   
   etiquetaValor=new EtiquetaValor();
   etiquetaValor.setEtiqueta("Componente");
   if(this.getNombreComponente()!=null)
   {
    etiquetaValor.setValor(this.getNombreComponente());
   }
   arrEtiquetasValor.add(etiquetaValor);
   
   etiquetaValor=new EtiquetaValor("Tipo de relación",this.getTipo());
   arrEtiquetasValor.add(etiquetaValor);
  
   return arrEtiquetasValor;
  }
  else
  { return null; }
 }
}
