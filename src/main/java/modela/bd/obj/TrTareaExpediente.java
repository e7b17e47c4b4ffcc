package modela.bd.obj;

import lordeno.bd.tpo.TpoPK;

import java.math.BigDecimal;
import java.util.ArrayList;

import modela.ui.EtiquetaValor;
import modela.ui.Etiquetable;

/**
 * One task done on a case during one of its passes through a phase (TAREA_EXP of the case file).
 * It is linked to its case, to the phase and, when the name matches, to the task of the
 * procedure. Dates are kept as strings, and the task type as the TrTipoTarea code text.
 */
public class TrTareaExpediente implements Etiquetable
{
 private TpoPK m_ID = null;
 private String nombreFase = null;
 /**
  * Id of the FASE_EXP (TrExpedienteEnFase) the task was done in.
  */
 private BigDecimal idExpFase = null;
 private String descripcionTarea = null;
 private String descripcionTareaEnFase = null;
 /**
  * A task counts as not discarded until setDescartada(true) is called.
  */
 private boolean descartada = false;
 private String m_FECHA_COMIENZO = null;
 private String m_FECHA_MAXIMA = null;
 private String m_FECHA_FINALIZACION = null;
 private String m_OBSERVACIONES = null;
 private String m_USUARIO = null;
 private String nombreApellUsuario = null;
 private String estadoTarea = null;
 /**
  * Code text of the task type, as TrTipoTarea.getTipo() gives it, for example "MANIPULAR_DATOS".
  */
 private String tipoTarea = null;

 private TrFase m_Fase = null;
 private TrTarea m_Tarea = null;
 private TrExpediente m_Expediente = null;

 /**
  * Parties of the document the task produced or took in. Final and never null.
  */
 private final ArrayList arrInteresadosDocumento = new ArrayList();

 public TrTareaExpediente()
 {
 }

 public void setID(TpoPK the_m_ID)
 {
  this.m_ID = the_m_ID;
 }

 public String getNombreFase()
 {
  return nombreFase;
 }

 public void setNombreFase(String nombreFase)
 {
  this.nombreFase = nombreFase;
 }

 public BigDecimal getIdExpFase()
 {
  return idExpFase;
 }

 public void setIdExpFase(BigDecimal idExpFase)
 {
  this.idExpFase = idExpFase;
 }

 /**
  * Name of the task (the "tarea" attribute), which is also the name looked up among the
  * procedure's tasks.
  */
 public String getDescripcionTarea()
 {
  return descripcionTarea;
 }

 public void setDescripcionTarea(String descripcionTarea)
 {
  this.descripcionTarea = descripcionTarea;
 }

 public String getDescripcionTareaEnFase()
 {
  return descripcionTareaEnFase;
 }

 public void setDescripcionTareaEnFase(String descripcionTareaEnFase)
 {
  this.descripcionTareaEnFase = descripcionTareaEnFase;
 }

 public boolean isDescartada()
 {
  return descartada;
 }

 public void setDescartada(boolean descartada)
 {
  this.descartada = descartada;
 }

 public String getFechaComienzo()
 {
  return m_FECHA_COMIENZO;
 }

 public void setFechaComienzo(String fecha)
 {
  this.m_FECHA_COMIENZO = fecha;
 }

 public String getFechaMaxima()
 {
  return m_FECHA_MAXIMA;
 }

 public void setFechaMaxima(String fecha)
 {
  this.m_FECHA_MAXIMA = fecha;
 }

 public String getFechaFinalizacion()
 {
  return m_FECHA_FINALIZACION;
 }

 public void setFechaFinalizacion(String fecha)
 {
  this.m_FECHA_FINALIZACION = fecha;
 }

 public String getObservaciones()
 {
  return m_OBSERVACIONES;
 }

 public void setObservaciones(String observaciones)
 {
  this.m_OBSERVACIONES = observaciones;
 }

 public String getUsuario()
 {
  return m_USUARIO;
 }

 public void setUsuario(String usuario)
 {
  this.m_USUARIO = usuario;
 }

 public String getNombreApellUsuario()
 {
  return nombreApellUsuario;
 }

 public void setNombreApellUsuario(String nombreApellUsuario)
 {
  this.nombreApellUsuario = nombreApellUsuario;
 }

 public String getEstadoTarea()
 {
  return estadoTarea;
 }

 public void setEstadoTarea(String estadoTarea)
 {
  this.estadoTarea = estadoTarea;
 }

 public String getTipoTarea()
 {
  return tipoTarea;
 }

 public void setTipoTarea(String tipoTarea)
 {
  this.tipoTarea = tipoTarea;
 }

 public void setFase(TrFase fase)
 {
  this.m_Fase = fase;
 }

 public void setTarea(TrTarea tarea)
 {
  this.m_Tarea = tarea;
 }

 public void setExpediente(TrExpediente expediente)
 {
  this.m_Expediente = expediente;
 }

 public void addInteresadoExpedienteDocumento(TrInteresado interesado)
 {
  // Null parties are dropped, so the list never holds null.
  if(interesado==null)
  { return; }
  else
  { this.arrInteresadosDocumento.add(interesado); }
 }

 /**
  * The task name, followed by its description in phase when there is one.
  */
 public String toString()
 {
  // With no name, a fixed text is returned instead of null. An empty description leaves just the
  // name, for example "Informe" instead of "Informe - ".
  if(this.getDescripcionTarea()==null)
  { return "Tarea del expediente sin nombre"; }
  if(this.getDescripcionTareaEnFase()==null || this.getDescripcionTareaEnFase().equals(""))
  { return this.getDescripcionTarea(); }
  return new StringBuffer().append(this.getDescripcionTarea())
   .append(" - ").append(this.getDescripcionTareaEnFase()).toString();
 }

 /**
  * Returns null, not an empty list, unless the task name, phase name, user and state are all set,
  * the attributes a case file always carries. Otherwise it returns the rows in a fixed order; the
  * optional ones keep their label with no value when unset.
  */
 public ArrayList toEtiquetaValor()
 {
  // Description, task type, dates and observations may be null. They still get a row, with a null
  // value.
  if( (this.getDescripcionTarea()==null) ||
      (this.getNombreFase()==null) ||
      (this.getUsuario()==null) ||
      (this.getEstadoTarea()==null) )
  { return null; }

  ArrayList arrEtiquetasValor=new ArrayList();
  EtiquetaValor etiquetaValor=null;

  etiquetaValor=new EtiquetaValor("Tarea",this.getDescripcionTarea());
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor("Descripción",this.getDescripcionTareaEnFase());
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor("Tipo de tarea",this.getTipoTarea());
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor("Fase",this.getNombreFase());
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor("Estado",this.getEstadoTarea());
  arrEtiquetasValor.add(etiquetaValor);
  // This row is always filled, with "Sí" or "No".
  etiquetaValor=new EtiquetaValor("Descartada",this.isDescartada()?"Sí":"No");
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor("Fecha de comienzo",this.getFechaComienzo());
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor("Fecha máxima",this.getFechaMaxima());
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor("Fecha de finalización",this.getFechaFinalizacion());
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor("Observaciones",this.getObservaciones());
  arrEtiquetasValor.add(etiquetaValor);

  String strUsuario=this.getUsuario();
  // With a full name the value reads "Nombre Apellido (usuario)". Without one it is just the user
  // code.
  if(this.getNombreApellUsuario()!=null)
  {
   strUsuario=new StringBuffer().append(this.getNombreApellUsuario()).append(" ")
     .append("(").append(this.getUsuario()).append(")").toString();
  }
  etiquetaValor=new EtiquetaValor("Usuario",strUsuario);
  arrEtiquetasValor.add(etiquetaValor);

  // The document's parties are listed by their own label, NIF or the fixed text for none.
  StringBuffer strInteresados=new StringBuffer();
  // Parties are joined with ", ", for example "A, B". With none, the row value is the empty
  // string.
  for(int n=0;n<this.arrInteresadosDocumento.size();n++)
  {
   if(n>0) strInteresados.append(", ");
   // No null check is needed because addInteresadoExpedienteDocumento never stores null.
   strInteresados.append(this.arrInteresadosDocumento.get(n).toString());
  }
  etiquetaValor=new EtiquetaValor("Interesados del documento",strInteresados.toString());
  arrEtiquetasValor.add(etiquetaValor);

  return arrEtiquetasValor;
 }
}
