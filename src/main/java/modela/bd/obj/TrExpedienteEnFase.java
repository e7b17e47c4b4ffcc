/*
 * Holds one stage in an expediente's history: phase and transition ids, start, maximum and end
 * dates as strings, user, observations and procedure, plus optional links to TrFase, TrTransicion,
 * the owning TrExpediente and a graph. TrExpediente finds these entries by FASE_ID and builds a
 * parent/child tree by matching FASE_PADRE_ID against another entry's ID key. Tasks are gathered
 * in a list fixed at construction and appended through addTareaExpediente, which skips null.
 * toString and toEtiquetaValor render the entry for display; toEtiquetaValor returns null unless
 * five fields are set.
 */
package modela.bd.obj;

import lordeno.bd.tpo.TpoPK;

import java.math.BigDecimal;
import java.util.ArrayList;

import modela.graf.DDPGrafico;
import modela.ui.EtiquetaValor;
import modela.ui.Etiquetable;

public class TrExpedienteEnFase implements Etiquetable 
{
 private TpoPK m_ID;
 /**
  * TrExpediente.obtenerExpedientesEnFaseDe calls longValue() on this, so it must be set before
  * that method runs over this entry.
  */
 private BigDecimal m_FASE_ID=null;      
 private String nombreFase=null;
 private String descripcionFase=null;
 private String nombreMetafase=null;
 
 private BigDecimal m_TRANSICION_ID=null;      
 private String descripcionTransicion=null;
 /**
  * Null marks an entry with no parent. Otherwise its long value is compared to another entry's
  * getID().getPkVal() to find children.
  */
 private BigDecimal m_FASE_PADRE_ID=null;
 /**
  * The three dates are kept as text and shown as stored; nothing here parses or compares them.
  */
 private String m_FECHA_COMIENZO=null; 
 private String m_FECHA_MAXIMA=null;   
 private String m_FECHA_FINALIZACION=null;  
 private String m_OBSERVACIONES=null;   
 private String m_USUARIO=null;
 private String nombreApellUsuario=null;  
 /**
  * Starts false. It is shown as "S"/"N" by isAbiertaEventoToString and as "Sí"/"No" in
  * toEtiquetaValor.
  */
 private boolean abiertaEvento=false;
 private BigDecimal idDefProc=null;  
 private String nombreProcedimiento=null; 
 
 
 private TrFase m_Fase=null;
 private TrTransicion m_Transicion=null;
 private TrExpediente m_Expediente=null;
 
 private DDPGrafico grafico=null;
  
 /**
  * Final and created with the object, so it is never null and has no setter. getTareasExpediente
  * returns this same list, letting callers change its contents.
  */
 private final ArrayList arrTareasExpediente=new ArrayList();
 
 public TrExpedienteEnFase()
 {
 }

 /**
  * @return the m_ID
  */
 public TpoPK getID() 
 {
  return m_ID;
 }

 /**
  * @param the_m_ID the m_ID to set
  */
 public void setID(TpoPK the_m_ID) 
 {
  this.m_ID = the_m_ID;
 }

 /**
  * @return the m_FASE_ID
  */
 public BigDecimal getFASE_ID() 
 {
  return m_FASE_ID;
 }

 /**
  * @param the_m_FASE_ID the m_FASE_ID to set
  */
 public void setFASE_ID(BigDecimal the_m_FASE_ID)
 {
  this.m_FASE_ID = the_m_FASE_ID;
 }

 /**
  * @return the m_TRANSICION_ID
  */
 public BigDecimal getTRANSICION_ID()
 {
  return m_TRANSICION_ID;
 }

 /**
  * @param the_m_TRANSICION_ID the m_TRANSICION_ID to set
  */
 public void setTRANSICION_ID(BigDecimal the_m_TRANSICION_ID)
 {
  this.m_TRANSICION_ID = the_m_TRANSICION_ID;
 }

 /**
  * @return the m_FASE_PADRE_ID
  */
 public BigDecimal getFASE_PADRE_ID() 
 {
  return m_FASE_PADRE_ID;
 }

 /**
  * @param the_m_FASE_PADRE_ID the m_FASE_PADRE_ID to set
  */
 public void setFASE_PADRE_ID(BigDecimal the_m_FASE_PADRE_ID)
 {
  this.m_FASE_PADRE_ID = the_m_FASE_PADRE_ID;
 }

 /**
  * @return the m_FECHA_COMIENZO
  */
 public String getFECHA_COMIENZO() 
 {
  return m_FECHA_COMIENZO;
 }

 /**
  * @param the_m_FECHA_COMIENZO the m_FECHA_COMIENZO to set
  */
 public void setFECHA_COMIENZO(String the_m_FECHA_COMIENZO)
 {
  this.m_FECHA_COMIENZO = the_m_FECHA_COMIENZO;
 }

 /**
  * @return the m_FECHA_MAXIMA
  */
 public String getFECHA_MAXIMA() 
 {
  return m_FECHA_MAXIMA;
 }

 /**
  * @param the_m_FECHA_MAXIMA the m_FECHA_MAXIMA to set
  */
 public void setFECHA_MAXIMA(String the_m_FECHA_MAXIMA)
 {
  this.m_FECHA_MAXIMA = the_m_FECHA_MAXIMA;
 }

 /**
  * @return the m_FECHA_FINALIZACION
  */
 public String getFECHA_FINALIZACION() 
 {
  return m_FECHA_FINALIZACION;
 }

 /**
  * @param the_m_FECHA_FINALIZACION the m_FECHA_FINALIZACION to set
  */
 public void setFECHA_FINALIZACION(String the_m_FECHA_FINALIZACION)
 {
  this.m_FECHA_FINALIZACION = the_m_FECHA_FINALIZACION;
 }

 /**
  * @return the m_OBSERVACIONES
  */
 public String getOBSERVACIONES() 
 {
  return m_OBSERVACIONES;
 }

 /**
  * @param the_m_OBSERVACIONES the m_OBSERVACIONES to set
  */
 public void setOBSERVACIONES(String the_m_OBSERVACIONES) 
 {
  this.m_OBSERVACIONES = the_m_OBSERVACIONES;
 }

 /**
  * @return the m_USUARIO
  */
 public String getUSUARIO() 
 {
  return m_USUARIO;
 }

 /**
  * @param the_m_USUARIO the m_USUARIO to set
  */
 public void setUSUARIO(String the_m_USUARIO) 
 {
  this.m_USUARIO = the_m_USUARIO;
 }

 /**
  * @return the m_Fase
  */
 public TrFase getFase()
 {
  return m_Fase;
 }

 /**
  * @param the_m_Fase the m_Fase to set
  */
 public void setFase(TrFase the_m_Fase)
 {
  this.m_Fase = the_m_Fase;
 }

 /**
  * @return the m_Transicion
  */
 public TrTransicion getTransicion() 
 {
  return m_Transicion;
 }

 /**
  * @param the_m_Transicion the m_Transicion to set
  */
 public void setTransicion(TrTransicion the_m_Transicion)
 {
  this.m_Transicion = the_m_Transicion;
 }

 /**
  * @return the m_Expediente
  */
 public TrExpediente getExpediente()
 {
  return m_Expediente;
 }

 /**
  * @param the_m_Expediente the m_Expediente to set
  */
 public void setExpediente(TrExpediente the_m_Expediente) 
 {
  this.m_Expediente = the_m_Expediente;
 }
 
 public void setNombreFase(String nombreFase)
 {
  this.nombreFase = nombreFase;
 }

 public String getNombreFase()
 {
  return nombreFase;
 }

 public void setDescripcionFase(String descripcionFase)
 {
  this.descripcionFase = descripcionFase;
 }

 public String getDescripcionFase() 
 {
  return descripcionFase;
 }

 public void setNombreMetafase(String nombreMetafase)
 {
  this.nombreMetafase = nombreMetafase;
 }

 public String getNombreMetafase()
 {
  return nombreMetafase;
 }

 public void setDescripcionTransicion(String descripcionTransicion)
 {
  this.descripcionTransicion = descripcionTransicion;
 }

 public String getDescripcionTransicion()
 {
  return descripcionTransicion;
 }

 public void setNombreApellUsuario(String nombreApellUsuario)
 {
  this.nombreApellUsuario = nombreApellUsuario;
 }

 public String getNombreApellUsuario() 
 {
  return nombreApellUsuario;
 }

 public void setAbiertaEvento(boolean abiertaEvento)
 {
  this.abiertaEvento = abiertaEvento;
 }

 public boolean isAbiertaEvento() 
 {
  return abiertaEvento;
 }
 
 /**
  * Maps the flag to the one-letter codes "S" or "N".
  */
 public String isAbiertaEventoToString()
 {
  if(isAbiertaEvento())
  { return "S"; }
  else
  { return "N"; }
 }

 public void setIdDefProc(BigDecimal idDefProc) 
 {
  this.idDefProc = idDefProc;
 }

 public BigDecimal getIdDefProc()
 {
  return idDefProc;
 }

 public void setNombreProcedimiento(String nombreProcedimiento) 
 {
  this.nombreProcedimiento = nombreProcedimiento;
 }

 public String getNombreProcedimiento() 
 {
  return nombreProcedimiento;
 }
 
 /**
  * A null task is ignored silently, so the list never holds null through this method.
  */
 public void addTareaExpediente(TrTareaExpediente tareaExp)
 {
  if(tareaExp==null)
  { return; }
  else
  { this.arrTareasExpediente.add(tareaExp); }
 }
 
 public ArrayList getTareasExpediente()
 {
  return this.arrTareasExpediente;
 }

 public DDPGrafico getGrafico()
 {
  return grafico;
 }

 public void setGrafico(DDPGrafico pGrafico)
 {
  grafico = pGrafico;
 }

 /**
  * With procedure "P" and start "F" this gives "[P]: Desde F". Only the start date is checked; a
  * null procedure name is appended by StringBuffer as "null". With no start date the fixed message
  * is returned.
  */
 public String toString()
 {
  if(this.getFECHA_COMIENZO()!=null)
  {
   return new StringBuffer()
   .append("[").append(this.getNombreProcedimiento()).append("]:")
   .append(" Desde ").append(this.getFECHA_COMIENZO().toString())
   .toString();
  }
  else
  { return "Expediente en fase sin fecha de comienzo"; }
 }
 
 /**
  * Builds nine pairs only when the start date, the TrFase object, the transition description, the
  * user and the procedure name are all non-null; otherwise it returns null, so callers must check.
  * The "Desde la fase" row shows nombreFase, not the TrFase object tested in the guard.
  */
 public ArrayList toEtiquetaValor()
 {
  if(
    (this.getFECHA_COMIENZO()!=null) &&
    (this.getFase()!=null) &&
    (this.getDescripcionTransicion()!=null) && 
    (this.getUSUARIO()!=null) &&
    (this.getNombreProcedimiento()!=null) 
    )   
  {
   
   ArrayList arrEtiquetasValor=new ArrayList();
   EtiquetaValor etiquetaValor=null;
   
   etiquetaValor=new EtiquetaValor("Fecha de comienzo",this.getFECHA_COMIENZO().toString());
   arrEtiquetasValor.add(etiquetaValor);
   etiquetaValor=new EtiquetaValor("Desde la fase",this.getNombreFase());
   arrEtiquetasValor.add(etiquetaValor);

   etiquetaValor=new EtiquetaValor("Descripción de la transición",this.getDescripcionTransicion());
   arrEtiquetasValor.add(etiquetaValor);
   
   etiquetaValor=new EtiquetaValor();
   etiquetaValor.setEtiqueta("Fecha máxima");
   if(this.getFECHA_MAXIMA()!=null)
   { 
    etiquetaValor.setValor(this.getFECHA_MAXIMA().toString()); 
   }
   arrEtiquetasValor.add(etiquetaValor);
   etiquetaValor=new EtiquetaValor();
   etiquetaValor.setEtiqueta("Fecha de finalización");
   if(this.getFECHA_FINALIZACION()!=null)
   { 
    etiquetaValor.setValor(this.getFECHA_FINALIZACION().toString()); 
   }
   arrEtiquetasValor.add(etiquetaValor);   

   etiquetaValor=new EtiquetaValor();
   etiquetaValor.setEtiqueta("Observaciones");
   if(this.getOBSERVACIONES()!=null)
   { 
    etiquetaValor.setValor(this.getOBSERVACIONES()); 
   }
   arrEtiquetasValor.add(etiquetaValor);   

   // Formats the user as "N (U)", the full name then the login in brackets; a null full name is
   // appended as "null".
   etiquetaValor=new EtiquetaValor("Usuario",
     new StringBuffer().append(this.getNombreApellUsuario()).append(" ")
     .append("(").append(this.getUSUARIO()).append(")").toString());
   arrEtiquetasValor.add(etiquetaValor);   

   // Converts the flag via its "S"/"N" code into "Sí" or "No".
   etiquetaValor=new EtiquetaValor("Abierta evento",this.isAbiertaEventoToString().equals("S")?"Sí":"No");
   arrEtiquetasValor.add(etiquetaValor);   
   
   etiquetaValor=new EtiquetaValor("Procedimiento",this.getNombreProcedimiento());
   arrEtiquetasValor.add(etiquetaValor);   

   
   return arrEtiquetasValor;
  }
  else
  { return null; }
 }
}
