/*
 * Holds one expediente in memory: scalar fields filled through setters, plus six raw lists (phase
 * history, tasks, interesados, caducidades, assigned users and relations) that the constructor
 * creates empty. The add methods append to one list and recreate it first if a setter left it
 * null. The eliminar methods and limpiar empty the lists in place. toString and toEtiquetaValor
 * turn the scalar fields into display text and label/value pairs. obtenerExpedientesEnFaseDe and
 * obtenerHijosExpFase filter the phase list by phase id or by parent id into a new list, returning
 * an empty list rather than null.
 */
package modela.bd.obj;

import lordeno.bd.tpo.TpoPK;

import java.math.BigDecimal;
import java.util.ArrayList;

import modela.graf.DDPGrafico;
import modela.ui.EtiquetaValor;
import modela.ui.Etiquetable;

public class TrExpediente implements Etiquetable
{
 private TpoPK m_ID=null;
 private String  m_NUMERO=null;
 private String  m_TITULO=null;
 private String  m_ORGANO=null;
 private String  organoEnvia=null;
 private BigDecimal idDDP=null;
 private String  m_DDP=null;
 private String  m_DEF_SISTEMA=null;
 private String  observaciones=null;
 private String  nombreArchivador=null;
 private String  fechaArchivo=null;
 /**
  * The list fields are raw ArrayLists whose element types are fixed only by the add methods.
  * Getters return the list object itself, and setters store the caller's list, including null, so
  * changes made through either reference are seen by this object.
  */
 private ArrayList m_TareasExpediente=null;
 private ArrayList m_InteresadosExpediente=null;
 private ArrayList m_ExpedientesEnFase=null;
 private ArrayList caducidadesExpediente=null;
 private ArrayList usuariosAsignados=null;
 private ArrayList relacionesExpediente=null;
 private String motorTramita=null;
 
 private DDPGrafico grafico=null;
 
 /**
  * Creating the six lists here lets getters and add methods work on a fresh object; scalar fields,
  * the ID and grafico stay null until set.
  */
 public TrExpediente()
 {
  m_NUMERO=null;
  m_TITULO=null;
  m_ORGANO=null;
  organoEnvia=null;
  idDDP=null;
  m_DDP=null;
  m_DEF_SISTEMA=null;
  observaciones=null;
  nombreArchivador=null;
  fechaArchivo=null;
  grafico=null;
  motorTramita=null;
  
  m_InteresadosExpediente=new ArrayList();
  m_ExpedientesEnFase=new ArrayList();
  m_TareasExpediente=new ArrayList();
  caducidadesExpediente=new ArrayList();
  usuariosAsignados=new ArrayList();
  relacionesExpediente=new ArrayList();
  
 }

 public String getNUMERO()
 {
  return m_NUMERO;
 }

 public void setNUMERO(String the_m_NUMERO)
 {
  this.m_NUMERO = the_m_NUMERO;
 }

 public String getTITULO()
 {
  return m_TITULO;
 }

 public void setTITULO(String the_m_TITULO)
 {
  this.m_TITULO = the_m_TITULO;
 }

 public String getORGANO()
 {
  return m_ORGANO;
 }

 public void setORGANO(String the_m_ORGANO)
 {
  this.m_ORGANO = the_m_ORGANO;
 }

 public String getDDP()
 {
  return m_DDP;
 }

 public void setDDP(String the_m_DDP)
 {
  this.m_DDP = the_m_DDP;
 }

 public String getDEF_SISTEMA()
 {
  return m_DEF_SISTEMA;
 }
 public void setDEF_SISTEMA(String the_m_DEF_SISTEMA)
 {
  this.m_DEF_SISTEMA = the_m_DEF_SISTEMA;
 }

 public TpoPK getID()
 {
  return m_ID;
 }

 public void setID(TpoPK the_m_ID)
 {
  this.m_ID = the_m_ID;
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
  * The null check covers a prior setExpedientesEnFase(null). The returned value is ArrayList.add's
  * result, which is always true; the other add methods follow the same pattern.
  */
 public boolean addEvolucion(TrExpedienteEnFase nuevoExpedienteEnFase)
 {
  if(m_ExpedientesEnFase==null)
  {
   m_ExpedientesEnFase=new ArrayList();
  }
  return m_ExpedientesEnFase.add(nuevoExpedienteEnFase);
 }
 public boolean addTarea(TrTareaExpediente nuevaTarea)
 {
  if(m_TareasExpediente==null)
  {
   m_TareasExpediente=new ArrayList();
  }
  return m_TareasExpediente.add(nuevaTarea);
 }
 public boolean addInteresadoExpediente(TrInteresado nuevoInteresado)
 {
  if(m_InteresadosExpediente==null)
  {
   m_InteresadosExpediente=new ArrayList();
  }
  return m_InteresadosExpediente.add(nuevoInteresado);
 }
 public boolean addCaducidad(TrCaducidadExpediente nuevaCaducidad)
 {
  if(caducidadesExpediente==null)
  { caducidadesExpediente=new ArrayList(); }
  return caducidadesExpediente.add(nuevaCaducidad);
 }
 public boolean addUsuario(TrUsuarioAsignado nuevoUsuario)
 {
  if(usuariosAsignados==null)
  {
   usuariosAsignados=new ArrayList();
  }
  return  usuariosAsignados.add(nuevoUsuario);
 }
 public boolean addExpedienteRelacionado(TrExpedienteRelacionado nuevaRelacion)
 {
  if(relacionesExpediente==null)
  {
   relacionesExpediente=new ArrayList();
  }
  return  relacionesExpediente.add(nuevaRelacion);
 }

 /**
  * clear() empties the existing list rather than replacing it, so any caller still holding it from
  * the getter sees it empty too.
  */
 public void eliminarEvolucion()
 {
  if(m_ExpedientesEnFase!=null)
  { m_ExpedientesEnFase.clear(); }
 }
 public void eliminarTareas()
 {
  if(m_TareasExpediente!= null)
  { m_TareasExpediente.clear(); }
 }
 public void eliminarInteresados()
 {
  if(m_InteresadosExpediente!= null)
  { m_InteresadosExpediente.clear(); }
 }
 public void eliminarCaducidades()
 {
  if(caducidadesExpediente!=null)
  { caducidadesExpediente.clear(); }
 }
 public void eliminarUsuariosAsignados()
 {
  if(usuariosAsignados!=null)
  { usuariosAsignados.clear(); }
 }
 public void eliminarRelaciones()
 {
  if(relacionesExpediente!=null)
  { relacionesExpediente.clear(); }
 }
 
 
 /**
  * Empties all six lists but leaves the scalar fields, ID and grafico unchanged.
  */
 public void limpiar()
 {
  eliminarEvolucion();
  eliminarTareas();
  eliminarInteresados();
  eliminarCaducidades();
  eliminarUsuariosAsignados();
  eliminarRelaciones();
 }
 
 
 public ArrayList getTareasExpediente()
 {
  return m_TareasExpediente;
 }

 public void setTareasExpediente(ArrayList the_m_TareasExpediente)
 {
  this.m_TareasExpediente = the_m_TareasExpediente;
 }

 public ArrayList getInteresadosExpediente()
 {
  return m_InteresadosExpediente;
 }

 public void setInteresadosExpediente(ArrayList the_m_Interesados)
 {
  this.m_InteresadosExpediente = the_m_Interesados;
 }

 public ArrayList getExpedientesEnFase()
 {
  return m_ExpedientesEnFase;
 }

 public void setExpedientesEnFase(ArrayList the_m_ExpedientesEnFase)
 {
  this.m_ExpedientesEnFase = the_m_ExpedientesEnFase;
 }

 public void setOrganoEnvia(String organoEnvia) 
 {
  this.organoEnvia = organoEnvia;
 }

 public String getOrganoEnvia() 
 {
  return organoEnvia;
 }

 public void setIdDDP(BigDecimal idDDP) 
 {
  this.idDDP = idDDP;
 }

 public BigDecimal getIdDDP()
 {
  return idDDP;
 }
 
 public void setObservaciones(String observaciones) 
 {
  this.observaciones = observaciones;
 }

 public String getObservaciones() 
 {
  return observaciones;
 }

 public void setNombreArchivador(String nombreArchivador) 
 {
  this.nombreArchivador = nombreArchivador;
 }

 public String getNombreArchivador() 
 {
  return nombreArchivador;
 }

 public void setFechaArchivo(String pFechaArchivo) 
 {
  fechaArchivo = pFechaArchivo;
 }

 public String getFechaArchivo() 
 {
  return fechaArchivo;
 }

 public void setCaducidadesExpediente(ArrayList caducidadesExpediente)
 {
  this.caducidadesExpediente = caducidadesExpediente;
 }

 public ArrayList getCaducidadesExpediente()
 {
  return caducidadesExpediente;
 }

 public void setUsuariosAsignados(ArrayList usuariosAsignados) 
 {
  this.usuariosAsignados = usuariosAsignados;
 }

 public ArrayList getUsuariosAsignados()
 {
  return usuariosAsignados;
 }

 public void setRelacionesExpediente(ArrayList relacionesExpediente) 
 {
  this.relacionesExpediente = relacionesExpediente;
 }

 public ArrayList getRelacionesExpediente()
 {
  return relacionesExpediente;
 }

 public void setMotorTramita(String motorTramita) 
 {
  this.motorTramita = motorTramita;
 }

 public String getMotorTramita() 
 {
  return motorTramita;
 }

 /**
  * Picks text by which fields are set: number "123" and title "Obras" give "123: Obras"; only the
  * title gives "Obras"; only the number gives "123"; neither gives the fixed message.
  */
 public String toString()
 {
  if((this.getNUMERO()!=null) && (this.getTITULO()!=null))
  {
   return new StringBuffer()
   .append(this.getNUMERO())
   .append(": ")
   .append(this.getTITULO())
   .toString();
  }
  else
  {
   if(this.getTITULO()!=null)
   { return this.getTITULO(); }
   else
   {
    if(this.getNUMERO()!=null)
    { return this.getNUMERO(); }
    else
    { return "Expediente sin número ni título"; }
   }
  }
 }
 
 /**
  * Always returns ten pairs in a fixed order, from Número to Fecha de archivo. Número, Título,
  * Sistema and Procedimiento pass their values straight to the constructor even when null; the
  * other six set a value only when the field is non-null. idDDP, grafico and the lists are not
  * included.
  */
 public ArrayList toEtiquetaValor()
 {
  ArrayList arrEtiquetasValor=new ArrayList();
  EtiquetaValor etiquetaValor=null;
  
  etiquetaValor=new EtiquetaValor("Número",this.getNUMERO());
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor("Título",this.getTITULO());
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor();
  etiquetaValor.setEtiqueta("Observaciones");
  if(this.getObservaciones()!=null)
  {
   etiquetaValor.setValor(this.getObservaciones());
  }
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor();
  etiquetaValor.setEtiqueta("Órgano");
  if(this.getORGANO()!=null)
  {
   etiquetaValor.setValor(this.getORGANO());
  }
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor();
  etiquetaValor.setEtiqueta("Órgano que envía");
  if(this.getOrganoEnvia()!=null)
  {
   etiquetaValor.setValor(this.getOrganoEnvia());
  }
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor("Sistema", this.getDEF_SISTEMA());
  arrEtiquetasValor.add(etiquetaValor);
  
  etiquetaValor=new EtiquetaValor();
  etiquetaValor.setEtiqueta("Motor que tramita");
  if(this.getMotorTramita()!=null)
  {
   etiquetaValor.setValor(this.getMotorTramita());
  }
  arrEtiquetasValor.add(etiquetaValor);
  
  etiquetaValor=new EtiquetaValor("Procedimiento", this.getDDP());
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor();
  etiquetaValor.setEtiqueta("Archivador");
  if(this.getNombreArchivador()!=null)
  {
   etiquetaValor.setValor(this.getNombreArchivador());
  }
  arrEtiquetasValor.add(etiquetaValor);
  etiquetaValor=new EtiquetaValor();
  etiquetaValor.setEtiqueta("Fecha de archivo");
  if(this.getFechaArchivo()!=null)
  {
   etiquetaValor.setValor(this.getFechaArchivo().toString());
  }
  arrEtiquetasValor.add(etiquetaValor);
  
  return arrEtiquetasValor;
 }
 
 /**
  * Returns the phase entries whose FASE_ID equals the given phase's FASEID, in list order.
  * Comparing longValue() drops any fraction, so 5.0 and 5 match.
  */
 public ArrayList obtenerExpedientesEnFaseDe(TrFase fase)
 {  
  ArrayList arrExpedientesEnFase= new ArrayList();
  TrExpedienteEnFase faseExpAux=null;
  
  if(this.getExpedientesEnFase()==null)
  {
   return arrExpedientesEnFase;
  }
  if(this.getExpedientesEnFase().size()<1)
  {
   return arrExpedientesEnFase;
  }
  
  for(int n=0;n< this.getExpedientesEnFase().size();n++)
  {
   faseExpAux=(TrExpedienteEnFase)this.getExpedientesEnFase().get(n);
   // A null FASE_ID on any entry, or a null fase argument, throws NullPointerException here once
   // the list has entries.
   if(faseExpAux.getFASE_ID().longValue()==fase.getFASEID().longValue())
   {
    arrExpedientesEnFase.add(faseExpAux);
   }
  }
  return arrExpedientesEnFase;
 }
 
 /**
  * Children are entries whose FASE_PADRE_ID, as a long, equals the parent's primary key value.
  * With parent key 7 and entries with parent ids 7, null and 9, only the first is returned. The
  * parent must have a non-null ID.
  */
 public ArrayList obtenerHijosExpFase(TrExpedienteEnFase expFasePadre)
 {
  ArrayList arrHijos= new ArrayList();
  TrExpedienteEnFase expFaseAux=null;
  
  if(this.getExpedientesEnFase()==null)
  {
   return arrHijos;
  }
  if(this.getExpedientesEnFase().size()<1)
  {
   return arrHijos;
  }
  
  for(int n=0;n< this.getExpedientesEnFase().size();n++)
  {
   expFaseAux=(TrExpedienteEnFase)this.getExpedientesEnFase().get(n);
   // Entries with no parent id are skipped rather than compared, so they never count as anyone's
   // child.
   if(expFaseAux.getFASE_PADRE_ID()!=null)
   {
    if(expFaseAux.getFASE_PADRE_ID().longValue()==expFasePadre.getID().getPkVal().longValue())
    {   
     arrHijos.add(expFaseAux);
    }
   }
  }
  return arrHijos;
 }
}
